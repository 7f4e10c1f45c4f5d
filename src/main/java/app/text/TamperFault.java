/*
 * ShieldFault that Reporter.toFault creates for report codes 18 and 19.
 */
package app.text;

public class TamperFault extends ShieldFault {
  public TamperFault(String msg) {
    super(msg);
  }
}
