// Stand-in for Firebase Authentication's FirebaseUser.
package auth;

public abstract class AuthUser {
}
