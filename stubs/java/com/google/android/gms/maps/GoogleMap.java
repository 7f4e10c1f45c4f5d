// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK). The real map is drawn by
// the device's Play services program, which can't be had. This one keeps the camera (target and
// zoom), the markers, the my-location flag, the UI settings, the info-window adapter and the
// info-window click listener that the code sets, and has SupportMapFragment's view (MapSurface)
// show the markers around the camera target: a tap on a marker opens its info window (from the
// adapter), a tap on the info window tells the listener. Members: those registrationlocator/
// RegistrationLocatorFragment.kt calls.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    LatLng cameraTarget = new LatLng(0.0, 0.0);
    float cameraZoom = MIN_ZOOM;
    final List<Marker> markers = new ArrayList<>();
    InfoWindowAdapter infoWindowAdapter;
    OnInfoWindowClickListener infoWindowClickListener;
    private boolean myLocationEnabled;
    private final UiSettings uiSettings = new UiSettings();
    private MapSurface surface;

    GoogleMap() {
    }

    void attach(MapSurface surface) {
        this.surface = surface;
        changed();
    }

    private void changed() {
        if (surface != null) {
            surface.showMap(this);
        }
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            throw new NullPointerException("CameraUpdate must not be null");
        }
        cameraTarget = update.target;
        cameraZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        changed();
    }

    public void clear() {
        markers.clear();
        changed();
    }

    public Marker addMarker(MarkerOptions options) {
        if (options == null) {
            throw new NullPointerException("MarkerOptions must not be null.");
        }
        Marker marker = new Marker(options);
        markers.add(marker);
        changed();
        return marker;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }
}
