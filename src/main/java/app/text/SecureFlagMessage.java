/*
 * Message holding one flag under key 17408, read back through isSecure.
 */
package app.text;

public class SecureFlagMessage extends MessageBase {
  private SecureFlagMessage(boolean isSecure) {
    super(MessageKind.FLAG_SECURE);
    values.put(17408, isSecure);
  }

  public boolean isSecure() {
    return getBoolean(17408);
  }
}
