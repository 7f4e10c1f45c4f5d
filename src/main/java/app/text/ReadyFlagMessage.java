/*
 * Message holding one flag under key 17153, read back through isEnabled.
 */
package app.text;

public class ReadyFlagMessage extends MessageBase {
  private ReadyFlagMessage(boolean isReady) {
    super(MessageKind.FLAG_READY);
    values.put(17153, isReady);
  }

  public boolean isEnabled() {
    return getBoolean(17153);
  }
}
