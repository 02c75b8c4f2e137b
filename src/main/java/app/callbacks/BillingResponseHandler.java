/*
 * Relays billing-client results back to the web page through the owning PlayBillingBridge, which
 * supplies the executor, the shared product cache and sendToWebView. Purchase listings fan out
 * into one verification task or pending notice per purchase. Product listings rebuild the cache
 * under its lock and are pushed to the page as one JSON array.
 */
package app.callbacks;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.task.TaskRunnable;

public final class BillingResponseHandler implements A0.p_2 {
	public final PlayBillingBridge owner;
	public BillingResponseHandler(PlayBillingBridge owner) { this.owner = owner; }
	@Override
	public void a(A0.i_2 result, List purchases) {
		PlayBillingBridge bridge = owner;
		if (result.a != 0) {
			bridge.sendToWebView("window.svPlayBillingError", "Could not restore purchases. Please try again.");
			return;
		} else {
			for (billing.PurchaseData purchase : (List<billing.PurchaseData>) purchases) {
				// A missing purchaseState defaults to 1, so only an explicit 4 is reported as
				// pending. Every other purchase goes to the bridge's single executor, so
				// verifications run one after another.
				if (purchase.json.optInt("purchaseState", 1) != 4)
					bridge.executor.execute(new TaskRunnable(19, bridge, purchase));
				else
					bridge.sendToWebView("window.svPlayBillingResult", "{\"ok\":false,\"pending\":true,\"message\":\"Google Play payment is pending. Access will activate after verification.\"}");
			}

			// Checked after the loop, so an empty list yields only this not-restored message,
			// while a non-empty list gets one task or pending message per purchase.
			if (purchases.isEmpty())
				bridge.sendToWebView("window.svPlayBillingResult", "{\"ok\":true,\"restored\":false,\"message\":\"No active Google Play subscriptions were found.\"}");
			return;
		}
	}

	public void b(A0.i_2 result) {
		PlayBillingBridge bridge = owner;
		if (result.a != 0)
			bridge.sendToWebView("window.svPlayBillingError", "Purchase is verified, but Google Play acknowledgement is pending. Please contact support if this persists.");
	}

	public void c(A0.i_2 result, k2.c_2 holder) {
		PlayBillingBridge bridge = owner;
		JSONArray array = new JSONArray();
		// Locks the same list that purchaseSubscription searches under its own synchronized block,
		// so a search does not see the cache half rebuilt.
		synchronized (bridge.productDetails) {
			bridge.productDetails.clear();
			for (A0.m_2 details : (List<A0.m_2>) (List<?>) holder.b) {
				bridge.productDetails.add(details);
				JSONArray offers = new JSONArray();
				if (details.i != null) {
					for (A0.l_2 offer : (List<A0.l_2>) details.i) {
						Object obj = new JSONObject();
						try {
							((JSONObject) obj).put("basePlanId", offer.a);
							((JSONObject) obj).put("offerToken", offer.b);
							// Takes the last entry of offer.c.b as the price shown. An empty list
							// throws here, the catch drops that one offer, and the product is
							// still sent with its other offers.
							java.util.ArrayList arrayList = (java.util.ArrayList) offer.c.b;
							A0.k_2 priceDetails = (A0.k_2) arrayList.get(arrayList.size() - 1);
							((JSONObject) obj).put("price", priceDetails.a);
							((JSONObject) obj).put("billingPeriod", priceDetails.b);
							((JSONObject) obj).put("recurrenceMode", priceDetails.c);
							offers.put(obj);
						} catch (Exception exception) {
						}
					}
				}

				JSONObject productObj = new JSONObject();
				try {
					productObj.put("productId", details.c);
					productObj.put("title", details.e);
					productObj.put("description", details.f);
					productObj.put("offers", offers);
					array.put(productObj);
				} catch (Exception exception) {
				}
			}
		}

		// The array is quoted as a JSON string, so the page receives text it must parse, with
		// result.a as a second argument. The && guard makes the call do nothing when the page has
		// not defined the function.
		String script = new StringBuilder("window.svPlayBillingProducts && window.svPlayBillingProducts(").append(JSONObject.quote(array.toString())).append(",").append(result.a).append(")").toString();
		bridge.activity.runOnUiThread(new JsCallRunnable(bridge, script, 1));
	}
}
