// Stand-in for Play Billing's SubscriptionOfferDetails: base plan a, offer token b, pricing phases c (list in c.b).
package A0;

public final class l_2 {
    public String a;
    public String b;
    public k2.c_2 c;
}
