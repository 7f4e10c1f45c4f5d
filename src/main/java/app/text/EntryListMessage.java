/*
 * Message whose single value, under key 16640, is an ArrayList of ModuleEntry records with eight
 * string fields. The public constructor starts the list empty, the private addEntry appends one
 * record, and each indexed getter reads one field of one record.
 */
package app.text;

import java.util.ArrayList;
import java.util.List;

public class EntryListMessage extends MessageBase {
  public EntryListMessage() {
    super(MessageKind.LIST_EIGHT);
    ArrayList<ModuleEntry> items = new ArrayList<>();
    values.put(16640, items);
  }

  private void addEntry(String key, String path, String tag, String type, String title, String owner, String source, String hash) {
    ModuleEntry entry = new ModuleEntry();
    entry.key = key;
    entry.path = path;
    entry.tag = tag;
    entry.type = type;
    entry.title = title;
    entry.owner = owner;
    entry.source = source;
    entry.hash = hash;
    getEntries().add(entry);
  }

  private List<ModuleEntry> getEntries() {
    // Unchecked cast of the map value; it holds because the constructor always stores an ArrayList
    // under 16640.
    return (List<ModuleEntry>) values.get(16640);
  }

  public String getTitleAt(int i) {
    // The indexed getters do no bounds check, so an index outside 0 to getCount()-1 throws
    // IndexOutOfBoundsException, unlike TitleListMessage, which returns "".
    return getEntries().get(i).title;
  }

  public boolean hasEntries() {
    List<ModuleEntry> items = getEntries();
    return !items.isEmpty();
  }

  public int getCount() {
    return getEntries().size();
  }

  public String getPathAt(int i) {
    return getEntries().get(i).path;
  }

  public String getOwnerAt(int i) {
    return getEntries().get(i).owner;
  }

  public String getHashAt(int i) {
    return getEntries().get(i).hash;
  }

  public String getKeyAt(int i) {
    return getEntries().get(i).key;
  }

  public String getTagAt(int i) {
    return getEntries().get(i).tag;
  }

  public String getSourceAt(int i) {
    return getEntries().get(i).source;
  }

  public String getTypeAt(int i) {
    return getEntries().get(i).type;
  }
}
