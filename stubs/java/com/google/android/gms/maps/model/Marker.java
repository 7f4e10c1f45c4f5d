// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps SDK): a marker on a GoogleMap,
// made by GoogleMap.addMarker from MarkerOptions. Members: the getters RegistrationLocatorFragment.kt
// reads (getPosition, getTitle, getSnippet), and
// getZIndex and iconResource for the stand-in map view that draws it.
package com.google.android.gms.maps.model;

/**
 * Immutable here; the SDK's Marker can change position and title after being added.
 */
public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private final float zIndex;

    /** Made by the stand-in GoogleMap only. */
    public Marker(MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** The drawable resource of the marker's icon, 0 for the default pin (for the stand-in map view). */
    public int iconResource() {
        return icon == null ? 0 : icon.resourceId;
    }

    public float getZIndex() {
        return zIndex;
    }
}
