/*
 * Presentation on a given display; its cancel is replaced by a native call and does not call the
 * inherited cancel.
 */
package app.text;

import android.app.Presentation;
import android.content.Context;
import android.view.Display;

public class OverlayPresentation extends Presentation {
  public OverlayPresentation(Context outerContext, Display display) {
    super(outerContext, display);
  }

  @Override
  public void cancel() {
    a();
  }

  private native void a();

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(OverlayPresentation.class, 27470);
  }
}
