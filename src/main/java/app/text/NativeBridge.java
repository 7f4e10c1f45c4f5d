/*
 * Loads the native library once and starts native work once per process. Every initialize or
 * startWith call goes through the synchronized doInit. On its first pass doInit records the start
 * time, starts the Reporter thread and then loads "pps", and it calls native c only for the first
 * non-null app.
 */
package app.text;

public class NativeBridge {
  private static long startTime;

  private static boolean firstRun = true;

  private static boolean needsInit = true;

  static {
    initialize();
    NativeRegistrar.a(NativeBridge.class, 28115);
  }

  public static synchronized void initialize() {
    if (!needsInit) {
      return;
    }
    doInit(null);
  }

  public static void startWith(ShieldApp app) {
    if (app == null) throw new NullPointerException();
    doInit(app);
  }

  private static void loadNativeLibrary() {
    Reporter.startReporter();
    loadLibrary();
  }

  private static synchronized void doInit(ShieldApp app) {
    if (startTime == 0L) {
      startTime = System.currentTimeMillis();
    }
    if (needsInit) {
      needsInit = false;
      loadNativeLibrary();
    }
    if (firstRun && app != null) {
      firstRun = false;
      startNative(app);
    }
  }

  private static void loadLibrary() {
    System.loadLibrary("pps");
  }

  public static native void c(ShieldApp app);

  private static void startNative(ShieldApp app) {
    c(app);
  }

  public static native boolean d();

  public static boolean isNativeReady() {
    return d();
  }
}
