package app.text;

public class NativeStrings {
  public static native String a(int key);

  public static native void a(Class<?> clazz, int key);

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

  public static final String PPS_DAO_EVENT_DAO_STR1 = "SELECT * FROM Event";

  public static final String PPS_DAO_MAP_PRT_DAO_STR1 = "SELECT * FROM MapPRT";

  public static final String PPS_DAO_MERCHANT_DAO_STR1 = "SELECT * FROM Merchant";

  public static final String PPS_DAO_MERCHANT_DAO_STR2 = "SELECT * FROM Merchant WHERE categoryId = :categoryId";

  public static final String PPS_DAO_MERCHANT_DAO_STR3 = "SELECT * FROM Merchant WHERE categoryId = :categoryId AND featured = 1";

  public static final String PPS_DAO_MERCHANT_DAO_STR4 = "SELECT * FROM Merchant WHERE id IN (:merchantIds)";

  public static final String PPS_DAO_MERCHANT_DAO_STR5 = "SELECT * FROM Merchant WHERE nameTc LIKE '%' || :input || '%' OR nameEn LIKE '%' || :input || '%'";

  public static final String PPS_DAO_REGION_DAO_STR1 = "SELECT * FROM Region";

  public static final String PPS_DAO_SETTING_DAO_STR1 = "SELECT * FROM Setting";

  public static final String PPS_DAO_VERSION_DAO_STR1 = "SELECT * FROM Version LIMIT 1";

  public static final String PPS_DATABASE_DATABASE_MANAGER_STR1 = "DatabaseManager";

  public static final String PPS_DATABASE_DATABASE_MANAGER_STR2 = "databases/pps.db";

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(NativeStrings.class, 26459);
  }
}
