/*
 * Bound service that returns one shared MonitorBinder for every bind request; that binder's calls
 * end in this class's public native methods.
 */
package app.text;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MonitorService extends Service {
  private final ShieldStub binder = new MonitorBinder(this);

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(MonitorService.class, 26817);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  public native int a();

  public native int b();

  public native boolean c();

  public native int d();
}
