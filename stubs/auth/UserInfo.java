// Stand-in for Firebase Authentication's user info record.
package auth;

public class UserInfo {
    public String uid;
}
