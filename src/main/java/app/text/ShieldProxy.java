/*
 * ShieldApi implementation wrapping a given IBinder; asBinder returns that binder and the four
 * calls are native.
 */
package app.text;

import android.os.IBinder;

class ShieldProxy implements ShieldApi {
  private IBinder binder;

  ShieldProxy(IBinder binder) {
    this.binder = binder;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  @Override
  public native boolean a();

  @Override
  public native int b();

  @Override
  public native int c();

  @Override
  public native int d();

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(ShieldProxy.class, 27072);
  }
}
