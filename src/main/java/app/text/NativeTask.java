/*
 * Runnable whose run body is native, registered after the library loads.
 */
package app.text;

public class NativeTask implements Runnable {
  @Override
  public native void run();

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(NativeTask.class, 26097);
  }
}
