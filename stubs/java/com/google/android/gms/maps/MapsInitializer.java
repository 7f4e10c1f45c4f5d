// Stand-in for com.google.android.gms.maps.MapsInitializer (Google Maps SDK). The real one binds to
// the device's Play services program, which can't be had; the stand-in map needs no set-up, so
// initialize only checks its argument and reports success (ConnectionResult.SUCCESS).
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        return ConnectionResult.SUCCESS;
    }
}
