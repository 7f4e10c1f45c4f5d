/*
 * Immutable wrapper around a non-null string, compared and hashed by that string. The static
 * factory of is the only way to create an instance.
 */
package app.transport;

import app.text.NativeStrings;

public final class BackendName {

  private final String value;

  private BackendName(String value) {
    // Null is rejected here, so equals and hashCode can use value without a null check.
    if (value == null) {
      throw new NullPointerException(NativeStrings.getString(6776));
    }
    this.value = value;
  }

  /** Creates a {@link BackendName} from a {@link String} */
  public static BackendName of(String value) {
    return new BackendName(value);
  }

  /** Returns the string value. */
  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BackendName)) {
      return false;
    }
    BackendName that = (BackendName) o;
    return value.equals(that.value);
  }

  @Override
  public int hashCode() {
    // Equal strings give equal hashes, and the XOR with a fixed constant preserves that.
    return value.hashCode() ^ 1000003;
  }

  @Override
  public String toString() {
    return NativeStrings.getString(6777) + value + NativeStrings.getString(6778);
  }
}
