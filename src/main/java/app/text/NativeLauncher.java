/*
 * Passes a fixed library file name and a path from the caller to one native method.
 */
package app.text;

public class NativeLauncher {
  private static String libraryName = "libjni_proxy_launcher.so";

  public static void loadProxy(String path) {
    a(libraryName, path);
  }

  private static native void a(String name, String path);

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(NativeLauncher.class, 24834);
  }
}
