// Stand-in for com.google.android.gms.location.LocationServices (Google Play services location,
// play-services-location), whose fused location provider lives in the device's Play services
// program, which can't be had. Members: getFusedLocationProviderClient(Activity), the one
// registrationlocator/RegistrationLocatorFragment.kt calls.
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
