// Stand-in for com.google.android.maps.MapActivity of the Google Maps Android API v1 (maps.jar of the "Google APIs"
// SDK add-on and the device library com.google.android.maps; not served by any registry, and the v1 service is shut
// down). As the original, an Activity whose subclasses say whether they display a route. Members: those the app's
// PPSMapMainTabActivity uses.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

    protected abstract boolean isRouteDisplayed();
}
