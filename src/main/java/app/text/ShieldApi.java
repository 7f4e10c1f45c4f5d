package app.text;

import android.os.IInterface;

// Method names are bound by the native implementation in ShieldProxy.
public interface ShieldApi extends IInterface {
  /**
   * Implemented locally by ShieldStub subclasses and remotely by ShieldProxy.
   */
  boolean a();

  int b();

  int c();

  int d();
}
