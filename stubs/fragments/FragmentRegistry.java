// Stand-in for AndroidX Fragment's FragmentStore: active fragments by who.
package fragments;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public final class FragmentRegistry {
    public final HashMap<String, Fragment> active = new HashMap<>();

    public Fragment findByWho(String who) { return active.get(who); }
}
