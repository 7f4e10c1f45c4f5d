// Part of the stand-in for the Google Maps SDK (play-services-maps): the view of SupportMapFragment,
// in place of the map the device's Play services program would draw. It lays each marker of its
// GoogleMap out by Web Mercator projection around the camera target at the camera zoom (a world
// of 256 dp x 2^zoom), bottom-centre on its point, in z-index order; a tap on a marker opens its
// info window above it (the adapter's getInfoWindow, else getInfoContents in a frame, else the
// title and snippet), a tap on the info window tells the info-window click listener, a tap on
// the map closes it.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws a GoogleMap as a flat-coloured view with one ImageView per marker, placed by Web Mercator
 * around the camera target, plus at most one info window. GoogleMap calls showMap after each
 * change, which rebuilds every child, and onLayout then places them. Unlike the Maps SDK, no map
 * tiles are drawn, only the markers.
 */
final class MapSurface extends FrameLayout {
    private static final float TILE_DP = 256f;

    private GoogleMap map;
    private Marker openMarker;
    private View infoWindow;

    MapSurface(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        setOnClickListener(v -> closeInfoWindow());
    }

    void showMap(GoogleMap map) {
        this.map = map;
        removeAllViews();
        infoWindow = null;
        List<Marker> ordered = new ArrayList<>(map.markers);
        Collections.sort(ordered, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Marker marker : ordered) {
            ImageView pin = new ImageView(getContext());
            if (marker.iconResource() != 0) {
                pin.setImageResource(marker.iconResource());
            } else {
                // A marker without an icon gets a 16 dp red dot in this stub, where the Maps SDK
                // draws its pin-shaped default marker.
                ShapeDrawable dot = new ShapeDrawable(new OvalShape());
                int size = Math.round(16 * getResources().getDisplayMetrics().density);
                dot.setIntrinsicWidth(size);
                dot.setIntrinsicHeight(size);
                dot.getPaint().setColor(Color.RED);
                pin.setImageDrawable(dot);
            }
            pin.setTag(marker);
            pin.setContentDescription(marker.getTitle());
            // A marker tap only opens the info window here, while the Maps SDK by default also
            // moves the camera to centre the marker.
            pin.setOnClickListener(v -> openInfoWindow(marker));
            addView(pin, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (openMarker != null && map.markers.contains(openMarker)) {
            openInfoWindow(openMarker);
        } else {
            openMarker = null;
        }
        requestLayout();
        invalidate();
    }

    private void openInfoWindow(Marker marker) {
        closeInfoWindow();
        GoogleMap.InfoWindowAdapter adapter = map.infoWindowAdapter;
        View window = adapter == null ? null : adapter.getInfoWindow(marker);
        if (window == null) {
            View contents = adapter == null ? null : adapter.getInfoContents(marker);
            if (contents == null) {
                if (marker.getTitle() == null) {
                    return;
                }
                contents = defaultContents(marker);
            }
            FrameLayout frame = new FrameLayout(getContext());
            frame.setBackgroundColor(Color.WHITE);
            int pad = Math.round(8 * getResources().getDisplayMetrics().density);
            frame.setPadding(pad, pad, pad, pad);
            frame.addView(contents);
            window = frame;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(v -> {
            if (map.infoWindowClickListener != null) {
                map.infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        openMarker = marker;
        infoWindow = window;
        ViewGroup.LayoutParams params = window.getLayoutParams();
        // The info window is added as a live view, so later changes to it show, unlike the Maps
        // SDK, which draws the info window once as an image.
        addView(window, params == null
                ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : generateLayoutParams(params));
    }

    private View defaultContents(Marker marker) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(marker.getTitle());
        column.addView(title);
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(getContext());
            snippet.setText(marker.getSnippet());
            column.addView(snippet);
        }
        return column;
    }

    private void closeInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        openMarker = null;
    }

    /** The point of latLng in pixels of the whole world at the camera zoom. */
    private double[] worldPoint(LatLng latLng) {
        double world = TILE_DP * getResources().getDisplayMetrics().density * Math.pow(2, map.cameraZoom);
        double x = (latLng.longitude + 180.0) / 360.0 * world;
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latLng.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        return new double[] {x, y, world};
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (map == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        double[] centre = worldPoint(map.cameraTarget);
        int width = right - left;
        int height = bottom - top;
        View openPin = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof Marker) || child == infoWindow) {
                continue;
            }
            Marker marker = (Marker) child.getTag();
            double[] point = worldPoint(marker.getPosition());
            double dx = point[0] - centre[0];
            if (dx > centre[2] / 2) dx -= centre[2];
            if (dx < -centre[2] / 2) dx += centre[2];
            int x = (int) Math.round(width / 2.0 + dx);
            int y = (int) Math.round(height / 2.0 + point[1] - centre[1]);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h, x - w / 2 + w, y);
            if (marker == openMarker) {
                openPin = child;
            }
        }
        if (infoWindow != null && openPin != null) {
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            int x = (openPin.getLeft() + openPin.getRight()) / 2 - w / 2;
            x = Math.max(0, Math.min(x, width - w));
            infoWindow.layout(x, openPin.getTop() - h, x + w, openPin.getTop());
        }
    }
}
