// Stand-in for Play Billing's call timeout: reports a timed-out call to its listener.
package app.task;

public final class TimeoutTask implements Runnable {
    public final int mode;
    public final A0.c_2 client;
    public final A0.p_2 listener;

    public TimeoutTask(int mode, A0.c_2 client, A0.p_2 listener) { this.mode = mode; this.client = client; this.listener = listener; }

    @Override
    public void run() {
        A0.i_2 timeout = new A0.i_2(-3);
        client.s(24, 9, timeout);
        listener.a(timeout, com.google.android.gms.internal.play_billing.w_2.e);
    }
}
