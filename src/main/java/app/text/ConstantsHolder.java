/*
 * Final class with no members, so it carries no state or behavior.
 */
package app.text;

public final class ConstantsHolder {
}
