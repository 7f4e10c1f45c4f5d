/*
 * Application that starts native work from attachBaseContext by passing itself to
 * NativeBridge.startWith. The call comes after super, so the base context is already set.
 */
package app.text;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class ShieldApp extends Application {
  static {
    NativeBridge.initialize();
    // The repeat call does nothing, since the first one clears needsInit.
    NativeBridge.initialize();
  }

  public static void logClassLoad(Class<?> clazz) {
    long time = System.currentTimeMillis();
    String className = clazz.getName();
    Log.d("ClassLoaderLogging", "class loaded: " + className + " at: " + time);
  }

  @Override
  protected void attachBaseContext(Context ctx) {
    super.attachBaseContext(ctx);
    NativeBridge.startWith(this);
  }

  void setUp() {}

  @Override
  public void onCreate() {
    super.onCreate();
    setUp();
  }
}
