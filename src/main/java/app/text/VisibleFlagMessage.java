/*
 * Message holding one flag under key 16384, read back through isEnabled.
 */
package app.text;

public class VisibleFlagMessage extends MessageBase {
  private VisibleFlagMessage(boolean isVisible) {
    super(MessageKind.FLAG_VISIBLE);
    values.put(16384, isVisible);
  }

  public boolean isEnabled() {
    return getBoolean(16384);
  }
}
