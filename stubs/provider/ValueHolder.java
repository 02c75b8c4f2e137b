// Stand-in for a dependency-injection deferred provider that can be provided once.
package provider;

import completer.CompleterHolder;

public final class ValueHolder {
    public static final Object UNSET = new Object();
    public Object value = UNSET;
    public CompleterHolder completer;
}
