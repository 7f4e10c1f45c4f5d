// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps SDK): told by
// SupportMapFragment.getMapAsync when its GoogleMap is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
