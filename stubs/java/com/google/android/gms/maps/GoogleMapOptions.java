// Stand-in for Google Maps (a renderer and a service no registry serves for this build): map options, carried only as a type.
package com.google.android.gms.maps;

public class GoogleMapOptions {
}
