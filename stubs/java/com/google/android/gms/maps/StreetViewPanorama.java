// Stand-in for com.google.android.gms.maps.StreetViewPanorama (Google Maps SDK). The real panorama
// imagery comes through the device's Play services program, which can't be had. This one keeps
// the position and the gesture/navigation/street-name flags the code sets, and has its fragment's
// view show the position. Members: those general/StreetViewActivity.kt calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanorama {
    LatLng position;
    boolean panningGesturesEnabled = true;
    boolean streetNamesEnabled = true;
    boolean userNavigationEnabled = true;
    boolean zoomGesturesEnabled = true;
    private Runnable onChange;

    StreetViewPanorama() {
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
        changed();
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public void setPanningGesturesEnabled(boolean enabled) {
        panningGesturesEnabled = enabled;
        changed();
    }

    public void setStreetNamesEnabled(boolean enabled) {
        streetNamesEnabled = enabled;
        changed();
    }

    public void setUserNavigationEnabled(boolean enabled) {
        userNavigationEnabled = enabled;
        changed();
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        changed();
    }
}
