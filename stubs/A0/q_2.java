// Stand-in for Play Billing's QueryProductDetailsParams.Product.
package A0;

public final class q_2 {
    public final String a;

    public q_2(d_2 builder) { this.a = builder.a; }
}
