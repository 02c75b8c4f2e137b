package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.task.TaskRunnable;
import za.co.belrivia.app.MainActivity;

/**
 * Receives the device's push token and registers it off the UI thread. Without a token nothing is
 * sent, and the next periodic check asks again.
 */
public final class PushTokenListener implements OnCompleteListener {

    public final MainActivity activity;

    public PushTokenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) new Thread(new TaskRunnable(21, activity, task.getResult()), "fc-push").start();
    }
}
