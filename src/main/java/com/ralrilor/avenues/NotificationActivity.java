/*
 * Relays a notification tap to MainActivity. Only when the launching intent carries idKey, it
 * copies messageData, messageId and, for "general" messages, the message text into a new intent,
 * then sets idKey there so MainActivity's notification handling runs.
 */
package com.ralrilor.avenues;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NotificationActivity extends AppCompatActivity {


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManger.updateResources(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("idKey")) {

            Intent intent = new Intent(NotificationActivity.this, MainActivity.class);
            String messageData = getIntent().getStringExtra("messageData");
            String messageId = getIntent().getStringExtra("messageId");

            if (messageData.equals("general")) {
                intent.putExtra("messageTxtForGeneral", getIntent().getStringExtra("messageTxtForGeneral"));
            }
            intent.putExtra("messageData", messageData);
            intent.putExtra("messageId", messageId);
            intent.putExtra("idKey", true);


            // finish only marks this activity to close; the start on the next line still proceeds.
            NotificationActivity.this.finish();
            NotificationActivity.this.startActivity(intent);

        }

    }
}
