/*
 * ShieldFault that Reporter.toFault creates when the report code is 8.
 */
package app.text;

public class SocketFault extends ShieldFault {
  public SocketFault(String msg) {
    super(msg);
  }
}
