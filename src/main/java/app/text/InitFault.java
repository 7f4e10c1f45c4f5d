/*
 * Exception that carries only a message, passed unchanged to ShieldFault.
 */
package app.text;

public class InitFault extends ShieldFault {
  public InitFault(String msg) {
    super(msg);
  }
}
