// Stand-in for Firebase's FirebaseApp, looked up by name.
package E1;

public final class h_2 {
    public final String name;

    private h_2(String name) { this.name = name; }

    public static h_2 e(String name) { return new h_2(name); }
}
