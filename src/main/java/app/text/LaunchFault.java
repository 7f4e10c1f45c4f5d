/*
 * ShieldFault that Reporter.toFault creates when the report code is 5.
 */
package app.text;

public class LaunchFault extends ShieldFault {
  public LaunchFault(String msg) {
    super(msg);
  }
}
