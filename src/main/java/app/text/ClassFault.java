/*
 * ShieldFault that Reporter.toFault creates for report codes 3 and 23.
 */
package app.text;

public class ClassFault extends ShieldFault {
  public ClassFault(String msg) {
    super(msg);
  }
}
