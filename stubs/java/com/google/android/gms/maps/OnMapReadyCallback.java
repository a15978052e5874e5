// Stand-in for Google Maps (a renderer and a service no registry serves for this build): told when the map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
