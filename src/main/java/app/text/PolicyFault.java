/*
 * ShieldFault that Reporter.toFault creates when the report code is 20.
 */
package app.text;

public class PolicyFault extends ShieldFault {
  public PolicyFault(String msg) {
    super(msg);
  }
}
