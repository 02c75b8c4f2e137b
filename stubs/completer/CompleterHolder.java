// Stand-in for a concurrent-futures completer held by a deferred provider.
package completer;

public final class CompleterHolder {
}
