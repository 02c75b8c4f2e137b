// Stand-in for CameraX's Quirks: a list of quirks looked up by class.
package quirks;

import java.util.ArrayList;
import java.util.List;

public final class QuirkSet {
    private final List<Object> quirks;

    public QuirkSet(List<?> quirks) { this.quirks = new ArrayList<>(quirks); }

    /** The first quirk of exactly that class, or null. */
    public Object get(Class<?> quirkClass) {
        for (Object quirk : quirks) {
            if (quirk.getClass() == quirkClass) return quirk;
        }
        return null;
    }
}
