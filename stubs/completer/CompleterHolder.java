// Stand-in for a concurrent-futures completer held by a deferred provider.
package completer;

public final class CompleterHolder {
    /** What the completer was completed with; null until set. */
    public Object value;

    public void set(Object value) { this.value = value; }
}
