// Stand-in for a library session token.
package camera;

public final class SessionToken {
    public final String value;

    public SessionToken(String value) { this.value = value; }
}
