/*
 * Message storing a flag under key 5633 and a counter under 5634; the getters return false and 0
 * when a key is absent.
 */
package app.text;

public class CountedFlagMessage extends MessageBase {
  private CountedFlagMessage(boolean active, int counter) {
    super(MessageKind.COUNTED_FLAG);
    values.put(5633, active);
    values.put(5634, counter);
  }

  public boolean isOn() {
    return getBoolean(5633);
  }

  public int getCount() {
    return getInt(5634);
  }
}
