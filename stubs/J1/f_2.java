// Stand-in for Firebase Authentication's signed-in user.
package J1;

public class f_2 extends auth.AuthUser {
    public String c;
    public auth.UserInfo userInfo;
}
