/*
 * ShieldFault that Reporter.toFault creates when the report code is 27.
 */
package app.text;

public class ZygoteFault extends ShieldFault {
  public ZygoteFault(String msg) {
    super(msg);
  }
}
