// Stand-in for a dependency-injection component registry that resolves queued providers.
package provider;

import java.util.ArrayList;
import java.util.List;

import inject.ListenableValue;

public final class ListenerRegistry {
    /** Resolved values; null until the registry is resolved. */
    public List<Object> values;
    /** Providers queued before values exist. */
    public final List<ListenableValue> pending = new ArrayList<>();
}
