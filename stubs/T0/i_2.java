// Stand-in for Play Billing's QueryProductDetailsParams.Builder: product list b.
package T0;

public final class i_2 {
    public Object b;

    public i_2(int unused, boolean unusedFlag) {}
}
