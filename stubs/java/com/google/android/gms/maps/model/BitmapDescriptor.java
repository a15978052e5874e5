// Stand-in for Google Maps (a renderer and a service no registry serves for this build): a marker icon, kept as a drawable resource id.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
