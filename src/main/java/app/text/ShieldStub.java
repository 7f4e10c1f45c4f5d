/*
 * Abstract Binder that registers itself as the local ShieldApi under the interface's class name.
 * Transactions are handled natively, and handleTransact exposes the inherited Binder handling.
 */
package app.text;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ShieldStub extends Binder implements ShieldApi {
  private static final String DESCRIPTOR;

  @Override
  public native boolean onTransact(int code, Parcel data, Parcel reply, int flags);

  public static native ShieldApi a(IBinder binder);

  public ShieldStub() {
    attachInterface(this, DESCRIPTOR);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  public boolean handleTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    return super.onTransact(code, data, reply, flags);
  }

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(ShieldStub.class, 27257);
    // Set after initialization and registration; the constructor reads it, and static
    // initialization always finishes before any instance is built.
    DESCRIPTOR = ShieldApi.class.getName();
  }
}
