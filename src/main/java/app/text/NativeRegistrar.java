/*
 * Its static block loads the library before the class registers itself.
 */
package app.text;

public class NativeRegistrar {
  public static native void a(Class<?> clazz, int key);

  static {
    NativeBridge.initialize();
    a(NativeRegistrar.class, 28504);
  }
}
