/*
 * Unchecked base fault whose message is the report text from Reporter.
 */
package app.text;

public class ShieldFault extends RuntimeException {
  public ShieldFault(String msg) {
    super(msg);
  }
}
