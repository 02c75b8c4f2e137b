// Stand-in for AndroidX Fragment's LaunchedFragmentInfo: which fragment launched a request.
package androidx.fragment.app;

public final class w_2 {
    public final String a;

    public w_2(String who) { this.a = who; }
}
