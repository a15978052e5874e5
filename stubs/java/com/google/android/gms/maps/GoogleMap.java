// Stand-in for Google Maps (a renderer and a service no registry serves for this build): a "map"
// that keeps its markers and shows each one as a tappable view in its container; tapping one tells
// the marker-click listener.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final ViewGroup container;
    private final List<View> markerViews = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;
    private LatLng cameraTarget;
    private boolean myLocationEnabled;

    GoogleMap(ViewGroup container) {
        this.container = container;
    }

    public Marker addMarker(MarkerOptions options) {
        TextView view = new TextView(container.getContext());
        Marker marker = new Marker(view, options);
        // A listener returning false leaves the default: the camera goes to the marker.
        view.setOnClickListener(v -> {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker))
                cameraTarget = marker.getPosition();
        });
        markerViews.add(view);
        container.addView(view);
        return marker;
    }

    public void clear() {
        for (View view : markerViews) container.removeView(view);
        markerViews.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }
}
