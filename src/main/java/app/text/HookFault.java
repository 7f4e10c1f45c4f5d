/*
 * ShieldFault that Reporter.toFault creates when the report code is 1.
 */
package app.text;

public class HookFault extends ShieldFault {
  public HookFault(String msg) {
    super(msg);
  }
}
