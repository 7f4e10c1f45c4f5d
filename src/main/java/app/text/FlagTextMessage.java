/*
 * Message with two flags and a string: isLocked reads the first constructor flag (6145), isPaused
 * the second (6146) and getToken the text (6147).
 */
package app.text;

public class FlagTextMessage extends MessageBase {
  private FlagTextMessage(boolean isOn, boolean isPaused, String text) {
    super(MessageKind.FLAG_TEXT);
    values.put(6145, isOn);
    values.put(6146, isPaused);
    values.put(6147, text);
  }

  public boolean isPaused() {
    return getBoolean(6146);
  }

  public String getToken() {
    return getString(6147);
  }

  public boolean isLocked() {
    return getBoolean(6145);
  }
}
