/*
 * ShieldFault that Reporter.toFault creates when the report code is 31.
 */
package app.text;

public class SignatureFault extends ShieldFault {
  public SignatureFault(String msg) {
    super(msg);
  }
}
