// Stand-in for Firebase's FirebaseInstanceId (the push service can't be had here): it makes this
// install's push token itself; a push sent to that token reaches the app's messaging service.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(new InstanceIdResult(token));
    }

    /**
     * The token pushes for this install are addressed to.
     */
    public String getToken() {
        return token;
    }
}
