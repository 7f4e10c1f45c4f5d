/*
 * Window focus listener that passes each focus change straight to a static native method, once its
 * static block has loaded the library.
 */
package app.text;

import android.view.ViewTreeObserver;

public class FocusWatcher implements ViewTreeObserver.OnWindowFocusChangeListener {
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    a(hasFocus);
  }

  public static native void a(boolean hasFocus);

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(FocusWatcher.class, 25457);
  }
}
