// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps SDK): the map's controls.
// Members: the my-location-button flag RegistrationLocatorFragment.kt sets (Kotlin property form).
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled = true;

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
