/*
 * Looks up strings by int key through the native a(int) and registers classes through the native
 * a(Class, int). It also holds plain SQL text and database-name constants.
 */
package app.text;

public class NativeStrings {
  public static native String a(int key);

  public static native void a(Class<?> clazz, int key);

  /**
   * getString, get and decode are identical wrappers; each returns whatever a(key) returns.
   */
  public static String getString(int key) {
    return a(key);
  }

  public static String get(int key) {
    return a(key);
  }

  public static String decode(int key) {
    return a(key);
  }

  public static void registerClass(Class<?> clazz, int key) {
    a(clazz, key);
  }

  public static void loadConstants(Class<?> clazz, int key) {
    a(clazz, key);
  }

  /**
   * Ordered by orderNumber, so rows come back in their stored order.
   */
  public static final String PPS_DAO_EVENT_DAO_STR1 = "SELECT * FROM Event ORDER BY orderNumber";

  public static final String PPS_DAO_MAP_PRT_DAO_STR1 = "SELECT * FROM MapPRT";

  public static final String PPS_DAO_MERCHANT_DAO_STR1 = "SELECT * FROM Category";

  public static final String PPS_DAO_MERCHANT_DAO_STR2 = "SELECT merchantId FROM ShoppingDiscount WHERE categoryId = :categoryId";

  public static final String PPS_DAO_MERCHANT_DAO_STR3 = "SELECT * FROM Category WHERE id = :categoryId";

  public static final String PPS_DAO_MERCHANT_DAO_STR4 = "SELECT * FROM Merchant WHERE id IN (:merchantIds)";

  /**
   * Matches the input anywhere in nameTc, nameEn or code by building '%' || :input || '%'. The
   * input stays a bound parameter and is not spliced into the SQL text.
   */
  public static final String PPS_DAO_MERCHANT_DAO_STR5 = "SELECT * FROM Merchant WHERE nameTc LIKE '%' || :input || '%' OR nameEn LIKE '%' || :input || '%' OR code LIKE '%' || :input || '%'";

  public static final String PPS_DAO_REGION_DAO_STR1 = "SELECT * FROM Region ORDER BY orderNumber";

  public static final String PPS_DAO_SETTING_DAO_STR1 = "SELECT * FROM Setting";

  public static final String PPS_DAO_VERSION_DAO_STR1 = "SELECT * FROM version LIMIT 1";

  public static final String PPS_DATABASE_DATABASE_MANAGER_STR1 = "DatabaseManager";

  public static final String PPS_DATABASE_DATABASE_MANAGER_STR2 = "pps.db";

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(NativeStrings.class, 26459);
  }
}
