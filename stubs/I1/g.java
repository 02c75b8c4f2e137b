// Stand-in for Firebase Authentication's FirebaseAuthInvalidCredentialsException.
package I1;

public class g extends E1.j_2 {
    public g(String message) { super(message); }
}
