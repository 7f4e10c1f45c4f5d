// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK): the image of
// a marker, here the drawable resource it was made from (see BitmapDescriptorFactory).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
