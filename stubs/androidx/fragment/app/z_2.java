// Stand-in for AndroidX Fragment's FragmentManager: pending permission requests and the fragment store.
package androidx.fragment.app;

import fragments.FragmentRegistry;

import java.util.ArrayDeque;

public class z_2 {
    /** Launched permission requests, oldest first. */
    public final ArrayDeque<w_2> y = new ArrayDeque<>();
    public final FragmentRegistry c = new FragmentRegistry();
}
