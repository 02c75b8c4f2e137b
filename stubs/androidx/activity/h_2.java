// Stand-in for an AndroidX Activity runnable that hands a pending callback to its host.
package androidx.activity;

public final class h_2 implements Runnable {
    public final z_2 callback; public final o_2 host;

    public h_2(z_2 callback, o_2 host) { this.callback = callback; this.host = host; }

    @Override public void run() { callback.a(host); }
}
