// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Google Play services
// location). The real client asks the device's Play services program, which can't be had; this one
// answers getLastLocation with the newest last known location among the providers of Android's
// LocationManager (null when there is none), as a Task of the served play-services-tasks; a
// missing location permission fails the task with the SecurityException. Members: getLastLocation
// (read as the Kotlin property lastLocation by RegistrationLocatorFragment.kt).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        try {
            // The task is already complete on return, unlike Play services, whose answer comes
            // later from its service.
            result.setResult(newestLastKnownLocation());
        } catch (SecurityException e) {
            result.setException(e);
        }
        return result.getTask();
    }

    private Location newestLastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null
                    || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos()
                    || (location.getElapsedRealtimeNanos() == newest.getElapsedRealtimeNanos()
                        && location.getTime() > newest.getTime()))) {
                newest = location;
            }
        }
        return newest;
    }
}
