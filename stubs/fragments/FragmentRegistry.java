// Stand-in for AndroidX Fragment's FragmentStore: active fragments by who.
package fragments;

import java.util.HashMap;

public final class FragmentRegistry {
    private final HashMap<String, Object> active = new HashMap<>();

    public Object findByWho(String who) { return active.get(who); }
}
