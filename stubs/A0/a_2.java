// Stand-in for Play Billing's AcknowledgePurchaseParams.
package A0;

public final class a_2 {
    public String b;
}
