/*
 * ShieldFault that Reporter.toFault creates when the report code is 29.
 */
package app.text;

public class RootFault extends ShieldFault {
  public RootFault(String msg) {
    super(msg);
  }
}
