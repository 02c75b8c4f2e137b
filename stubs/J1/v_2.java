// Stand-in for Firebase Authentication's token refresh timer.
package J1;

public class v_2 {
    public Object scheduler;
}
