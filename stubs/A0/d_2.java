// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder.
package A0;

public final class d_2 {
    public String a;
}
