// Stand-in for Firebase's FirebaseException.
package E1;

public class j_2 extends Exception {
    public j_2(String message) { super(message); }
}
