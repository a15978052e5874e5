/*
 * Opens each map screen with an explicit intent and waits until the marker title text shows up in
 * its views.
 */
package com.ralrilor.avenues;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MapsActivityTest extends AppTestSupport {

    @Test
    public void bothMapScreensShowTheirMarker() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(MapsActivity.class, MapsActivity2.class)) {
            Activity maps = Robolectric.buildActivity(screen, new Intent(context(), screen)).setup().get();
            waitForText(maps.getWindow().getDecorView(), "Marker in Sydney");
        }
    }
}
