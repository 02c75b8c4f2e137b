// Stand-in for Firebase Cloud Messaging's entry point: hands out this install's push token, made once and kept.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.task.TaskRunnable;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /** The push token, fetched on a background thread. */
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        executor.execute(new TaskRunnable(24, this, source));
        return source.getTask();
    }

    /** This install's token: a random id, made on first use and kept in the preferences. */
    public synchronized String a() {
        SharedPreferences preferences = E1.h_2.e("[DEFAULT]").context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).commit();
        }
        return token;
    }
}
