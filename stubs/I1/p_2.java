// Stand-in for Firebase Authentication's ForceResendingToken.
package I1;

public final class p_2 {
}
