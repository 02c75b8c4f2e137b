package app.relay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import za.co.belrivia.app.MainActivity;

/**
 * Keeps a call that the page started going while the app is in the background: a foreground
 * service with one ongoing notification that opens MainActivity. running is true from onCreate to
 * onDestroy.
 */
public final class CallService extends Service {

    public static boolean running;

    @Override
    public final void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // Notifications need a channel from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("acme_call", "Calls", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "acme_call");
        } else builder = new Notification.Builder(this);
        PendingIntent openApp = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.sym_call_outgoing).setContentTitle("Acme call in progress")
                .setContentText("Tap to return to the call").setContentIntent(openApp).setOngoing(true);
        // The service's type is the one the manifest gives it.
        startForeground(7405, builder.build());
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
