package app.text;

public class NativeStrings {
  public static native String a(int key);

  public static native void a(Class<?> clazz, int key);

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(NativeStrings.class, 26459);
  }
}
