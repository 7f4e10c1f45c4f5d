/*
 * Bound service that returns one shared GuardBinder for every bind request; that binder's calls
 * end in this class's native methods.
 */
package app.text;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GuardService extends Service {
  private final ShieldStub binder = new GuardBinder(this);

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(GuardService.class, 26974);
  }

  native int a();

  native boolean b();

  native int c();

  native int d();

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }
}
