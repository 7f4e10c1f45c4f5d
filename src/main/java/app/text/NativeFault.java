package app.text;

/**
 * Reporter raises this for reports starting with hex "1A", that is code 26.
 */
public class NativeFault extends ShieldFault {
  public NativeFault(String msg) {
    super(msg);
  }
}
