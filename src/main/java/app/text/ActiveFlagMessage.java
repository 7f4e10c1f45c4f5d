/*
 * Message holding one flag under key 17664, read back through isActive.
 */
package app.text;

public class ActiveFlagMessage extends MessageBase {
  private ActiveFlagMessage(boolean active) {
    super(MessageKind.FLAG_ACTIVE);
    values.put(17664, active);
  }

  public boolean isActive() {
    return getBoolean(17664);
  }
}
