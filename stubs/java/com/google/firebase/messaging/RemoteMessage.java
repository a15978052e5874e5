// Stand-in for Firebase (a push service no registry serves for this build): a push message carrying its data map; the host builds one with
// the public constructor.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
