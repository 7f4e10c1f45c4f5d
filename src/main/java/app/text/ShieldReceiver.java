/*
 * Broadcast receiver that hands each received context and intent to a native method, once its
 * static block has loaded the library.
 */
package app.text;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShieldReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    a(context, intent);
  }

  private native void a(Context context, Intent intent);

  static {
    NativeBridge.initialize();
    NativeRegistrar.a(ShieldReceiver.class, 26875);
  }
}
