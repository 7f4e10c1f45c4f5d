/*
 * Message with a label and two flags: isActive returns the visible argument (8706) and isReady
 * returns the active argument (8707).
 */
package app.text;

public class NamedFlagsMessage extends MessageBase {
  private NamedFlagsMessage(String name, boolean visible, boolean active) {
    super(MessageKind.NAMED_FLAGS);
    values.put(8705, name);
    values.put(8706, visible);
    values.put(8707, active);
  }

  public boolean isReady() {
    return getBoolean(8707);
  }

  public boolean isActive() {
    return getBoolean(8706);
  }

  public String getLabel() {
    return getString(8705);
  }
}
