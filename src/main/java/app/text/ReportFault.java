/*
 * ShieldFault that Reporter.toFault creates when the report code is 2.
 */
package app.text;

public class ReportFault extends ShieldFault {
  public ReportFault(String msg) {
    super(msg);
  }
}
