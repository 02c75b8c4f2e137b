package app.relay;

import java.util.List;

import app.callbacks.PlayBillingBridge;
import app.task.TaskRunnable;
import billing.PurchaseData;
import billing.PurchaseRecord;

/**
 * Mode 7 receives the owned subscriptions just before a purchase and launches the purchase flow
 * for the chosen offer on the UI thread. An owned subscription to another product is replaced:
 * a higher tier at once with a prorated charge, a lower tier at the next renewal.
 */
public final class OfferPurchaseListener implements A0.p_2 {

    public final int mode;

    public final PlayBillingBridge bridge;

    public final A0.m_2 productDetails;

    public final A0.l_2 offer;

    public OfferPurchaseListener(PlayBillingBridge bridge, A0.m_2 productDetails, A0.l_2 offer, int mode) {
        this.mode = mode;
        this.bridge = bridge;
        this.productDetails = productDetails;
        this.offer = offer;
    }

    @Override
    public final void a(A0.i_2 result, List purchases) {
        PurchaseRecord record = new PurchaseRecord();
        record.productDetails = this.productDetails;
        record.offerToken = this.offer.b;
        record.accountId = this.bridge.accountId;
        // A failed query launches a plain purchase.
        if (result.a == 0 && purchases != null) {
            int oldTier = 0;
            for (PurchaseData purchase : (List<PurchaseData>) purchases)
                for (String productId : purchase.productIds())
                    if (!productId.equals(this.productDetails.c) && PlayBillingBridge.tierForProduct(productId) > oldTier) {
                        oldTier = PlayBillingBridge.tierForProduct(productId);
                        record.oldPurchaseToken = purchase.purchaseToken();
                    }
            // 2 is ReplacementMode.CHARGE_PRORATED_PRICE and 6 is ReplacementMode.DEFERRED.
            if (record.oldPurchaseToken != null)
                record.replacementMode = PlayBillingBridge.tierForProduct(this.productDetails.c) > oldTier ? 2 : 6;
        }
        this.bridge.activity.runOnUiThread(new TaskRunnable(20, this.bridge, record));
    }
}
