// Stand-in for a library string helper.
package core;

public final class Strings {
    private Strings() {}

    public static String concat(String a, String b) { return a + b; }
}
