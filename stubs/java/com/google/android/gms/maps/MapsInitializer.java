// Stand-in for Google Maps (a renderer and a service no registry serves for this build): nothing needs setting up before the stand-in is used.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
    public static void initialize(Context context) {
    }
}
