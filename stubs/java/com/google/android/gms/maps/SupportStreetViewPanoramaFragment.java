// Stand-in for com.google.android.gms.maps.SupportStreetViewPanoramaFragment (Google Maps SDK): an
// androidx Fragment showing a Street View panorama. The imagery can't be had without the device's
// Play services program; this one holds a stand-in StreetViewPanorama, shows its position in its
// view, and hands it, on the main thread, to each OnStreetViewPanoramaReadyCallback given to
// getStreetViewPanoramaAsync once its view exists. Members: getStreetViewPanoramaAsync
// (general/StreetViewActivity.kt), and the no-argument constructor a layout's <fragment> tag uses.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SupportStreetViewPanoramaFragment extends Fragment {
    private final StreetViewPanorama panorama = new StreetViewPanorama();
    private final List<OnStreetViewPanoramaReadyCallback> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView positionText;

    public SupportStreetViewPanoramaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        positionText = new TextView(inflater.getContext());
        positionText.setGravity(Gravity.CENTER);
        positionText.setBackgroundColor(Color.DKGRAY);
        positionText.setTextColor(Color.WHITE);
        panorama.setOnChange(this::showPosition);
        return positionText;
    }

    private void showPosition() {
        if (positionText != null && panorama.position != null) {
            positionText.setText(String.format(Locale.US, "%.6f, %.6f",
                    panorama.position.latitude, panorama.position.longitude));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnStreetViewPanoramaReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnStreetViewPanoramaReadyCallback callback : callbacks) {
            deliver(callback);
        }
    }

    @Override
    public void onDestroyView() {
        panorama.setOnChange(null);
        positionText = null;
        super.onDestroyView();
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getStreetViewPanoramaAsync() must be called on the main thread");
        }
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        if (positionText == null) {
            pending.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(OnStreetViewPanoramaReadyCallback callback) {
        mainHandler.post(() -> callback.onStreetViewPanoramaReady(panorama));
    }
}
