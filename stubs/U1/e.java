// Stand-in for Play Billing's PendingPurchasesParams.
package U1;

public final class e {
    public e(int unused) {}
}
