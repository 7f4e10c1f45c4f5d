/*
 * ShieldFault that Reporter.toFault creates for report codes 9 through 17.
 */
package app.text;

public class ScanFault extends ShieldFault {
  public ScanFault(String msg) {
    super(msg);
  }
}
