/*
 * Message holding a visibility flag and five strings under keys 1793 to 1798; strings that are
 * missing read back as "".
 */
package app.text;

public class FiveTextMessage extends MessageBase {
  private FiveTextMessage(boolean visible, String url, String subtitle, String description, String title, String footer) {
    super(MessageKind.FIVE_TEXT);
    values.put(1793, visible);
    values.put(1794, url);
    // Subtitle takes key 1796 and description 1795, so the key order differs from the parameter
    // order; the getters use these same keys.
    values.put(1796, subtitle);
    values.put(1795, description);
    values.put(1797, title);
    values.put(1798, footer);
  }

  public String getTitle() {
    return getString(1797);
  }

  public boolean isVisible() {
    return getBoolean(1793);
  }

  public String getSubtitle() {
    return getString(1796);
  }

  public String getDescription() {
    return getString(1795);
  }

  public String getFooter() {
    return getString(1798);
  }

  public String getUrl() {
    return getString(1794);
  }
}
