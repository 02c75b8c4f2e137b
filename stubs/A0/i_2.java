// Stand-in for Play Billing's BillingResult: a response code (0 OK, 1 user cancelled, 2 service unavailable, ...).
package A0;

public final class i_2 {
    public final int a;

    public i_2(int code) { this.a = code; }
}
