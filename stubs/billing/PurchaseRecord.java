// Stand-in for Play Billing's BillingFlowParams: what a purchase flow is launched with.
package billing;

public class PurchaseRecord {
    public A0.m_2 productDetails;
    public String offerToken;
    public String accountId;
    public String oldPurchaseToken;
    public int replacementMode;
}
