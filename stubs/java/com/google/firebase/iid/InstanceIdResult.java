// Stand-in for Firebase (a push service no registry serves for this build): the result of asking for this install's id.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
