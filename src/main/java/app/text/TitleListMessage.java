/*
 * Message whose value under key 1281 is an ArrayList of ItemEntry records with five strings. The
 * constructor starts the list empty and the private addItem appends to it. Every getter returns ""
 * instead of throwing when the list is empty or the index is out of range.
 */
package app.text;

import java.util.ArrayList;
import java.util.List;

public class TitleListMessage extends MessageBase {
  public TitleListMessage() {
    super(MessageKind.LIST_FIVE);
    ArrayList<ItemEntry> items = new ArrayList<>();
    values.put(1281, items);
  }

  private void addItem(String subtitle, String detail, String kind, String title, String icon) {
    ItemEntry entry = new ItemEntry();
    entry.subtitle = subtitle;
    entry.detail = detail;
    entry.kind = kind;
    entry.title = title;
    entry.icon = icon;
    getItems().add(entry);
  }

  private List<ItemEntry> getItems() {
    // Unchecked cast; it holds because the constructor always stores an ArrayList under 1281.
    return (List<ItemEntry>) values.get(1281);
  }

  public String getTitleAt(int i) {
    // Bounds check: with two items, getTitleAt(2) and getTitleAt(-1) both return "" instead of
    // throwing.
    if (i >= 0) {
      if (i < getItems().size())
        return getItems().get(i).title;
    }
    return "";
  }

  public boolean hasItems() {
    List<ItemEntry> items = getItems();
    return !items.isEmpty();
  }

  public String getFirstDetail() {
    // The getFirst methods check hasItems first, so an empty list yields "".
    if (hasItems())
      return getDetailAt(0);
    return "";
  }

  public String getIconAt(int i) {
    if (i >= 0) {
      if (i < getItems().size())
        return getItems().get(i).icon;
    }
    return "";
  }

  public String getSubtitleAt(int i) {
    if (i >= 0) {
      if (i < getItems().size())
        return getItems().get(i).subtitle;
    }
    return "";
  }

  public String getFirstKind() {
    if (hasItems())
      return getKindAt(0);
    return "";
  }

  public String getKindAt(int i) {
    if (i >= 0) {
      if (i < getItems().size())
        return getItems().get(i).kind;
    }
    return "";
  }

  public int getCount() {
    return getItems().size();
  }

  public String getFirstTitle() {
    if (hasItems())
      return getTitleAt(0);
    return "";
  }

  public String getDetailAt(int i) {
    if (i >= 0) {
      if (i < getItems().size())
        return getItems().get(i).detail;
    }
    return "";
  }

  public String getFirstSubtitle() {
    if (hasItems())
      return getSubtitleAt(0);
    return "";
  }

  public String getFirstIcon() {
    if (hasItems())
      return getIconAt(0);
    return "";
  }
}
