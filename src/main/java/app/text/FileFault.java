/*
 * ShieldFault that Reporter.toFault creates when the report code is 4.
 */
package app.text;

public class FileFault extends ShieldFault {
  public FileFault(String msg) {
    super(msg);
  }
}
