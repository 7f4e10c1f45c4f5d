/*
 * ShieldFault for report codes that toFault does not map and for reports it cannot decode.
 */
package app.text;

public class UnknownFault extends ShieldFault {
  public UnknownFault(String msg) {
    super(msg);
  }
}
