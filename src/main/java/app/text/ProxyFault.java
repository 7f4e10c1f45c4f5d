/*
 * ShieldFault that Reporter.toFault creates when the report code is 33.
 */
package app.text;

public class ProxyFault extends ShieldFault {
  public ProxyFault(String msg) {
    super(msg);
  }
}
