/*
 * Message with a flag under key 1 and ints for level, priority and timeout under keys 2, 3 and 4;
 * ints that are absent read back as 0.
 */
package app.text;

public class LevelMessage extends MessageBase {
  private LevelMessage(boolean isActive, int level, int priority, int timeout) {
    super(MessageKind.TRIPLE_INT);
    values.put(1, isActive);
    values.put(2, level);
    values.put(3, priority);
    values.put(4, timeout);
  }

  public boolean isEnabled() {
    return getBoolean(1);
  }

  public int getPriority() {
    return getInt(3);
  }

  public int getTimeout() {
    return getInt(4);
  }

  public int getLevel() {
    return getInt(2);
  }
}
