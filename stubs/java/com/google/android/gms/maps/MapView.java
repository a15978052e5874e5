// Stand-in for Google Maps (a renderer and a service no registry serves for this build): a plain view whose map lists its markers as tappable views.
// Of the lifecycle calls the host forwards, only onDestroy matters: a destroyed map delivers no more callbacks.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class MapView extends FrameLayout {

    private GoogleMap map;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onLowMemory() {
    }

    /** Delivers the map later on the main looper, as the real one does. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            LinearLayout markerList = new LinearLayout(getContext());
            markerList.setOrientation(LinearLayout.VERTICAL);
            addView(markerList);
            map = new GoogleMap(markerList);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callback.onMapReady(map);
            }
        });
    }
}
