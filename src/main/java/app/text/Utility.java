/*
 * Final class whose private constructor blocks instantiation; it declares nothing else.
 */
package app.text;

public final class Utility {
  private Utility() {
  }
}
