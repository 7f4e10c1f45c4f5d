/*
 * Wraps one boolean, stored and read under key 2817, in a RESERVED_B message.
 */
package text;

import app.text.MessageBase;
import app.text.MessageKind;

public class ReservedFlagMessage extends MessageBase {
  private ReservedFlagMessage(boolean on) {
    super(MessageKind.RESERVED_B);
    values.put(2817, on);
  }

  public boolean isEnabled() {
    return getBoolean(2817);
  }
}
