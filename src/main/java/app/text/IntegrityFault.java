/*
 * ShieldFault that Reporter.toFault creates when the report code is 6.
 */
package app.text;

public class IntegrityFault extends ShieldFault {
  public IntegrityFault(String msg) {
    super(msg);
  }
}
