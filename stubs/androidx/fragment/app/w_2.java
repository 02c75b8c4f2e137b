// Stand-in for AndroidX Fragment's LaunchedFragmentInfo: which fragment launched a request (a), and its request code (b).
package androidx.fragment.app;

public final class w_2 {
    public final String a;
    public final int b;

    public w_2(String who, int requestCode) {
        this.a = who;
        this.b = requestCode;
    }
}
