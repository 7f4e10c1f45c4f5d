// Stand-in for the Dalvik VM check of Retrofit's Platform: on a device Retrofit sees
// java.vm.name "Dalvik" and delivers callbacks on the main thread; the Robolectric host is a plain
// JVM, so this hands Retrofit its Android platform, as the device would.
package dalvik;

import java.lang.reflect.Constructor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

  @Implementation
  protected static Object findPlatform() throws ReflectiveOperationException {
    Class<?> android = Class.forName("retrofit2.Platform$Android", true, Thread.currentThread().getContextClassLoader());
    Constructor<?> constructor = android.getDeclaredConstructor();
    constructor.setAccessible(true);
    return constructor.newInstance();
  }
}
