// Stand-in for com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback (Google Maps SDK):
// told by SupportStreetViewPanoramaFragment.getStreetViewPanoramaAsync when its panorama is ready.
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
