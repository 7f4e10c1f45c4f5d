/*
 * Display listener that forwards each event's display id to a static native method: added goes to
 * b, changed to a and removed to c. Its static block loads the library before registering the
 * class.
 */
package app.text;

import android.hardware.display.DisplayManager;

public class DisplayWatcher implements DisplayManager.DisplayListener {
  @Override
  public void onDisplayAdded(int displayId) {
    b(displayId);
  }

  @Override
  public void onDisplayChanged(int displayId) {
    a(displayId);
  }

  @Override
  public void onDisplayRemoved(int displayId) {
    c(displayId);
  }

  public static native void a(int displayId);

  public static native void b(int displayId);

  public static native void c(int displayId);

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(DisplayWatcher.class, 25845);
  }
}
