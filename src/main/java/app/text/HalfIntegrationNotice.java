/*
 * Keeps at most one pending ResultCallback. register first passes any earlier callback to native a
 * through clearPending, then stores the new one and hands it, with the context, to native b.
 */
package app.text;

import android.content.Context;
import android.widget.Toast;

public final class HalfIntegrationNotice {
  private static ResultCallback pending;

  public static void clearPending() {
    ResultCallback callback = pending;
    if (callback != null) {
      a(callback);
      pending = null;
    }
  }

  public static native void a(ResultCallback callback);

  public static void showHalfIntegrationToast(Context ctx) {
    // Shows a fixed short toast and changes no stored state.
    Toast.makeText(ctx, "Shield running in half-integration.", Toast.LENGTH_SHORT).show();
  }

  public static void register(Context ctx, ResultCallback callback) {
    clearPending();
    pending = callback;
    b(ctx, callback);
  }

  public static native void b(Context ctx, ResultCallback callback);

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(HalfIntegrationNotice.class, 25016);
  }
}
