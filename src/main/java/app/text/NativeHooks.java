/*
 * Holds one static native method, registered after the library loads.
 */
package app.text;

public class NativeHooks {
  public static native void a();

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(NativeHooks.class, 25572);
  }
}
