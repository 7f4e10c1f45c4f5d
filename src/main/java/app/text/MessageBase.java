/*
 * Base for typed messages: a kind plus a map from int keys to values, read through getters that
 * return a default when a key is absent.
 */
package app.text;

import java.util.HashMap;
import java.util.Map;

public class MessageBase {
  protected MessageKind kind;

  protected Map values;

  protected MessageBase(MessageKind kind) {
    values = new HashMap<Object, Object>();
    this.kind = kind;
  }

  public MessageKind getKind() {
    return this.kind;
  }

  protected String getString(int key) {
    Object value = values.get(key);
    // A stored value of another type throws ClassCastException; only a missing or null entry gives
    // "".
    if (value != null) {
      return (String) value;
    } else {
      return "";
    }
  }

  protected boolean getBoolean(int key) {
    Object value = values.get(key);
    if (value != null) {
      return (Boolean) value;
    } else {
      return false;
    }
  }

  protected int getInt(int key) {
    Object value = values.get(key);
    if (value != null) {
      return (Integer) value;
    } else {
      return 0;
    }
  }
}
