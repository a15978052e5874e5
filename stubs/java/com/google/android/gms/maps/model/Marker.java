// Stand-in for Google Maps (a renderer and a service no registry serves for this build): a marker on the map, drawn by the map as a tappable text view
// showing its title and icon.
package com.google.android.gms.maps.model;

import android.widget.TextView;

public class Marker {
    private static int count;

    private final String id = "m" + count++;
    private final TextView view;
    private final LatLng position;

    public Marker(TextView view, MarkerOptions options) {
        this.view = view;
        position = options.getPosition();
        view.setText(options.getTitle());
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTag(Object tag) {
        view.setTag(tag);
    }

    public void setIcon(BitmapDescriptor icon) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon.resourceId, 0, 0);
    }
}
