/*
 * Message holding one flag under key 769, read back through isEnabled.
 */
package app.text;

public class FocusFlagMessage extends MessageBase {
  private FocusFlagMessage(boolean isFocused) {
    super(MessageKind.FLAG_FOCUS);
    values.put(769, isFocused);
  }

  public boolean isEnabled() {
    return getBoolean(769);
  }
}
