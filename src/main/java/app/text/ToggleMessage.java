/*
 * Message holding one flag under key 513, read back through isEnabled.
 */
package app.text;

public class ToggleMessage extends MessageBase {
  private ToggleMessage(boolean on) {
    super(MessageKind.FLAG_ONLY);
    values.put(513, on);
  }

  public boolean isEnabled() {
    return getBoolean(513);
  }
}
