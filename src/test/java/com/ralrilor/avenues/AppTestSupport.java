package com.ralrilor.avenues;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrilor.avenues.Network.RetrofitClient;
import com.ralrilor.avenues.Utills.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import clubservice.ClubService;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh service stand-in for each test with the app pointed at it, and
 * the few steps every test takes (preferences, starting MainActivity, waiting for replies, reading
 * the screen).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected ClubService service;

    @Before
    public void startService() throws Exception {
        service = ClubService.start(0);
        System.setProperty("avenues.baseUrl", service.baseUrl());
        Field retrofit = RetrofitClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        Constant.language = "en";
    }

    /** Lets replies still on their way land in this test, not in the next one. */
    @After
    public void stopService() throws Exception {
        waitForReplies();
        service.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
    }

    /** A visitor who chose country 1 in English; userId "-1" is a guest, else a member's id. */
    protected static void chooseCountry(String userId) {
        prefs().edit().putString("getLocation", "1").putString("language", "en")
                .putString("UserID", userId).putInt("isFirstTimeLogin", 1).apply();
    }

    protected static MainActivity startMain(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on other threads); while
     * waiting, a condition that throws has not been reached yet.
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !holds(condition); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Waits until every request is answered and its reply handled: OkHttp counts a call as running
     * until Retrofit has posted the reply to the main looper.
     */
    protected static void waitForReplies() throws Exception {
        Field client = RetrofitClient.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(getMainLooper()).isIdle());
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    protected static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home_layout);
    }

    /** Waits until the fragment of the given class fills the container, and returns it. */
    protected static <T extends Fragment> T waitForFragment(AppCompatActivity activity, Class<T> type) {
        waitFor(() -> type.isInstance(shown(activity)) && shown(activity).getView() != null);
        return type.cast(shown(activity));
    }

    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Whether the latest dialog, such as the progress HUD, still covers the screen. */
    protected static boolean dialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    protected static void waitForText(View view, String text) {
        waitFor(() -> texts(view).contains(text));
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void collect(View view, StringBuilder all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
