// Stand-in for Firebase Authentication's GetTokenResult: the ID token a.
package I1;

public final class j_2 {
    public final String a;

    public j_2(String token) { this.a = token; }
}
