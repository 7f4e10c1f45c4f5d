/*
 * ShieldFault that Reporter.toFault creates when the report code is 22.
 */
package app.text;

public class DebuggerFault extends ShieldFault {
  public DebuggerFault(String msg) {
    super(msg);
  }
}
