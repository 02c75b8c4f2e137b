// Stand-in for Firebase Authentication's OnVerificationStateChangedCallbacks.
package I1;

public abstract class q_2 {
    public abstract void b(String verificationId, p_2 token);

    public abstract void c(n_2 credential);

    public abstract void d(E1.j_2 exception);
}
