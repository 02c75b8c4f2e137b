// Stand-in for Firebase Cloud Messaging's entry point, which hands out the push token.
package com.google.firebase.messaging;

import java.io.IOException;

import messagingconfig.MessagingConfig;

public class FirebaseMessaging {
    public static MessagingConfig m;

    private final String token;

    public FirebaseMessaging(String token) { this.token = token; }

    /** Returns the push token; fails when no token is available. */
    public String a() throws IOException {
        if (token == null) throw new IOException("SERVICE_NOT_AVAILABLE");
        return token;
    }
}
