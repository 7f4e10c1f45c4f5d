/*
 * Message with a flag under key 1025 and five strings under keys 1026 to 1030; strings that are
 * absent read back as "".
 */
package app.text;

public class TextSetMessage extends MessageBase {
  private TextSetMessage(boolean enabled, String name, String host, String url, String prefix, String suffix) {
    super(MessageKind.QUAD_STRING);
    values.put(1025, enabled);
    values.put(1026, name);
    // Host takes key 1028 and url 1027, out of parameter order; getHost and getUrl read these same
    // keys.
    values.put(1028, host);
    values.put(1027, url);
    values.put(1029, prefix);
    values.put(1030, suffix);
  }

  public String getSuffix() {
    return getString(1030);
  }

  public String getPrefix() {
    return getString(1029);
  }

  public String getHost() {
    return getString(1028);
  }

  public boolean isEnabled() {
    return getBoolean(1025);
  }

  public String getName() {
    return getString(1026);
  }

  public String getUrl() {
    return getString(1027);
  }
}
