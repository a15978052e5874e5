/*
 * Tests the splash activity's routing. On first start it sends the push token to the service and
 * shows the tutorial. With the tutorial seen it goes to the country list, with a country and a
 * guest to the tutorial, applying the saved language, and with a user to MainActivity. splash
 * launches through the launcher intent, advances the looper in half-second steps until the
 * activity finishes, and returns the next activity's class name.
 */
package com.ralrilor.avenues;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ralrilor.avenues.Utills.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import clubservice.ClubService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class welcomeTest extends AppTestSupport {

    /** Launches the splash as the launcher does and returns the screen it routes to. */
    private static String splash() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        welcome splash = Robolectric.buildActivity(welcome.class, launch).setup().get();
        waitFor(() -> {
            // Idles half a second per check, so the splash delays elapse without real waiting.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return splash.isFinishing();
        });
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartSendsTokenAndShowsTutorial() throws Exception {
        assertEquals(HowItWork.class.getName(), splash());
        // Reads the service's private tokens map by reflection to see that this device's token was
        // registered.
        Field tokens = ClubService.class.getDeclaredField("tokens");
        tokens.setAccessible(true);
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertTrue(((Map<?, ?>) tokens.get(service)).containsKey(token));
    }

    @Test
    public void routesByCountryTutorialAndUser() {
        prefs().edit().putString("isFirstTimeTutorial", "true").apply();
        assertEquals(CountryList.class.getName(), splash());
        // Each splash run reads preferences afresh, so the route follows the values set just
        // before it.
        prefs().edit().putString("getLocation", "1").putString("UserID", "-1").putString("language", "ru").apply();
        assertEquals(HowItWork.class.getName(), splash());
        // The saved language is copied into Constant.language while routing.
        assertEquals("ru", Constant.language);
        prefs().edit().putString("UserID", "1").apply();
        assertEquals(MainActivity.class.getName(), splash());
    }
}
