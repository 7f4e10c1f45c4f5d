/*
 * Class with no members; it holds no state and defines no behavior.
 */
package app.text;

public class Placeholder {
}
