/*
 * Covers the settings screen: the how-it-works link and the push notification switch.
 * recordRequests() swaps the app's shared Retrofit for one whose OkHttp client records each
 * request path, its form body and the reply. It must run before the app starts, or requests made
 * first would use the old client. Each switch tap is checked twice: in the saved preference and in
 * the state request that reached the server.
 */
package com.ralrilor.avenues.fragments;

import android.content.Intent;
import android.widget.Switch;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.HowItWork;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.Network.RetrofitClient;
import com.ralrilor.avenues.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okio.Buffer;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingFragmentTest extends AppTestSupport {

    /** Each request the app posts, as "operation?form -> reply". */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Test
    public void howItWorksAndNotificationSwitch() throws Exception {
        recordRequests();
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        click(main, R.id.setting_navigation);
        SettingFragment settings = waitForFragment(main, SettingFragment.class);

        click(settings.getView(), R.id.how_it_works_text_view_setting);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HowItWork.class.getName(), next.getComponent().getClassName());
        // The extra tells the started activity it was opened from settings.
        assertTrue(next.hasExtra("isFromSetting"));

        Switch notifications = settings.getView().findViewById(R.id.notification_switch_setting);
        // The switch starts off, so the first tap turns notifications on.
        assertFalse(notifications.isChecked());
        click(settings.getView(), R.id.notification_switch_setting);
        assertTrue(prefs().getBoolean("pushNotificationState", false));
        // (?s) lets .* cross line breaks in the reply; the request must carry State=true and the
        // reply contain "Sucess", spelled as the server sends it.
        waitFor(() -> sent.stream().anyMatch(s -> s.matches("(?s).*/WS_UpdateDeviceNoticationState\\?.*State=true.*Sucess.*")));
        click(settings.getView(), R.id.notification_switch_setting);
        assertFalse(prefs().getBoolean("pushNotificationState", true));
        waitFor(() -> sent.stream().anyMatch(s -> s.matches("(?s).*/WS_UpdateDeviceNoticationState\\?.*State=false.*Sucess.*")));
    }


    /** Gives the app a Retrofit whose client notes each request it posts and the stand-in's reply. */
    private void recordRequests() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer form = new Buffer();
            // The body is copied before the call proceeds, so the form can be recorded; a request
            // without a body would throw here.
            chain.request().body().writeTo(form);
            okhttp3.Response reply = chain.proceed(chain.request());
            // peekBody reads up to 4096 bytes without using up the reply, so the app can still
            // parse it in full.
            sent.add(chain.request().url().encodedPath() + "?" + form.readUtf8() + " -> " + reply.peekBody(4096).string());
            return reply;
        }).build();
        Field retrofit = RetrofitClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // The field is static, so it is set with a null target; the new client points at the same
        // test service base URL.
        retrofit.set(null, new Retrofit.Builder().baseUrl(service.baseUrl()).client(client).build());
    }
}
