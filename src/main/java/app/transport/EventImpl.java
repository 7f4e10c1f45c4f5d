/*
 * Immutable event holding an optional integer code, a required payload and a required priority.
 * The constructor throws NullPointerException for a null payload or priority, so equals and
 * hashCode null-check only the code.
 */
package app.transport;

import G0.d_2;
import app.text.NativeStrings;

/** Implementation of {@link Event2}. */
final class EventImpl extends Event2 {
  // nullable
  private final Integer code;
  private final Object payload;
  private final d_2 priority;

  EventImpl(Integer code, Object payload, d_2 priority) {
    this.code = code;
    if (payload == null) {
      throw new NullPointerException(NativeStrings.getString(6734));
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException(NativeStrings.getString(6733));
    }
    this.priority = priority;
  }

  @Override
  public Integer getCode() {
    return code;
  }

  @Override
  public Object getPayload() {
    return payload;
  }

  @Override
  public d_2 getPriority() {
    return priority;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Event2 can compare equal, since the other side is read through its getters; a null code
    // matches only another null code.
    if (o instanceof Event2) {
      Event2 that = (Event2) o;
      return ((this.code == null) ? (that.getCode() == null) : this.code.equals(that.getCode()))
          && (this.payload.equals(that.getPayload()))
          && (this.priority.equals(that.getPriority()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XOR-ing its hash, with 0 for a null
    // code, so equal events hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return NativeStrings.getString(6735) + code + NativeStrings.getString(6736) + payload + NativeStrings.getString(6737)
        + priority + NativeStrings.getString(6738);
  }

}
