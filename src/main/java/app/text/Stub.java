/*
 * Final class with no members; it holds no state or behavior.
 */
package app.text;

public final class Stub {
}
