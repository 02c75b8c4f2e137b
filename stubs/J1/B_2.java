// Stand-in for Firebase Authentication's AuthResult: the signed-in user a.
package J1;

public final class B_2 {
    public final f_2 a;

    public B_2(f_2 user) { this.a = user; }
}
