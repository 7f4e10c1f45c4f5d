/*
 * Plain package-private holder of eight string fields, with no behaviour.
 */
package app.text;

class ModuleEntry {
  String key;
  String path;
  String tag;
  String type;
  String title;
  String owner;
  String source;
  String hash;
}
