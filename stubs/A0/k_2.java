// Stand-in for Play Billing's PricingPhase: formatted price a, billing period b, recurrence mode c.
package A0;

public final class k_2 {
    public String a;
    public String b;
    public int c;
}
