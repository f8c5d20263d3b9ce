package com.obdetor.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Forwards every token refresh to FCMService, which stores the token and, with a known user, sends
 * it.
 */
public class MyInstanceIDListenerService extends FirebaseInstanceIdService {
    private FCMService fcmService;

    public MyInstanceIDListenerService() {
        this.fcmService = new FCMService();
    }

    /**
     * Called if InstanceID token is updated; sends the new token to the server.
     */
    @Override
    public void onTokenRefresh() {
        fcmService.sendTokenToServer(this);
    }
}
