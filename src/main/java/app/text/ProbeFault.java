/*
 * ShieldFault that Reporter.toFault creates when the report code is 28.
 */
package app.text;

public class ProbeFault extends ShieldFault {
  public ProbeFault(String msg) {
    super(msg);
  }
}
