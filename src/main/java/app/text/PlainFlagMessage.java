/*
 * Message holding one flag under key 257, read back through isEnabled.
 */
package app.text;

public class PlainFlagMessage extends MessageBase {
  private PlainFlagMessage(boolean on) {
    super(MessageKind.FLAG_PLAIN);
    values.put(257, on);
  }

  public boolean isEnabled() {
    return getBoolean(257);
  }
}
