// Stand-in for libpps, the native protection library (not to be had here): keeps the
// ResultCallback that the app registers, so that a detection can be handed to it.
package libpps;

import android.content.Context;
import app.text.ResultCallback;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "app.text.HalfIntegrationNotice", isInAndroidSdk = false)
public class ShadowHalfIntegrationNotice {
  private static ResultCallback callback;

  @Implementation
  protected static void b(Context ctx, ResultCallback registered) {
    callback = registered;
  }

  @Implementation
  protected static void a(ResultCallback unregistered) {
    if (callback == unregistered) {
      callback = null;
    }
  }

  /** The callback the app registered, to which the library reports its detections. */
  public static ResultCallback getCallback() {
    return callback;
  }
}
