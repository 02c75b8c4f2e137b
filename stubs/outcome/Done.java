// Stand-in for Kotlin's Unit, returned by a completed suspending call.
package outcome;

public enum Done {
    VALUE
}
