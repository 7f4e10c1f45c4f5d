/*
 * Plain package-private holder of five string fields, with no behaviour.
 */
package app.text;

class ItemEntry {
  String subtitle;
  String detail;
  String kind;
  String title;
  String icon;
}
