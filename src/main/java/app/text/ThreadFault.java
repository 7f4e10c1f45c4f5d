/*
 * ShieldFault that Reporter.toFault creates when the report code is 34.
 */
package app.text;

public class ThreadFault extends ShieldFault {
  public ThreadFault(String msg) {
    super(msg);
  }
}
