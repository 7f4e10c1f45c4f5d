/*
 * ShieldFault that Reporter.toFault creates when the report code is 7.
 */
package app.text;

public class FridaFault extends ShieldFault {
  public FridaFault(String msg) {
    super(msg);
  }
}
