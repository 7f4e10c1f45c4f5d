/*
 * ShieldFault that Reporter.toFault creates when the report code is 32.
 */
package app.text;

public class MemoryFault extends ShieldFault {
  public MemoryFault(String msg) {
    super(msg);
  }
}
