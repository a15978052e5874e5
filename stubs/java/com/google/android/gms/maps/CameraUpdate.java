// Stand-in for Google Maps (a renderer and a service no registry serves for this build): a camera move, kept as the point it centres on.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
