/*
 * ShieldFault that Reporter.toFault creates when the report code is 21.
 */
package app.text;

public class EmulatorFault extends ShieldFault {
  public EmulatorFault(String msg) {
    super(msg);
  }
}
