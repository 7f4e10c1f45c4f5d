/*
 * Message holding one flag under key 2049, read back through isEnabled.
 */
package app.text;

public class LockedFlagMessage extends MessageBase {
  private LockedFlagMessage(boolean isLocked) {
    super(MessageKind.FLAG_LOCKED);
    values.put(2049, isLocked);
  }

  public boolean isEnabled() {
    return getBoolean(2049);
  }
}
