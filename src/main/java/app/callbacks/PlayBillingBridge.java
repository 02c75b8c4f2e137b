/*
 * JavaScript interface to Google Play Billing for subscriptions. It owns the billing client, a
 * single-thread executor for purchase tasks, and a product cache that BillingResponseHandler fills
 * and purchaseSubscription reads. A purchase needs a connected client, a cached product matching
 * the id and an offer matching the token. On each miss, the bridge starts a reconnect or refresh
 * and tells the page to retry. Results reach the page as calls to window functions through
 * sendToWebView.
 */
package app.callbacks;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.relay.OfferPurchaseListener;
import app.task.ConnectionCallback;
import app.task.TaskRunnable;
import app.task.TimeoutTask;
import za.co.belrivia.app.MainActivity;

public final class PlayBillingBridge {
	/**
	 * A single thread, so purchase tasks run one at a time in submission order.
	 */
	public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
	/**
	 * Rebuilt in BillingResponseHandler.c and searched by purchaseSubscription, both inside
	 * synchronized blocks on this list.
	 */
	public final java.util.ArrayList productDetails = new java.util.ArrayList();
	public String accountId = "";
	public String accountEmail = "";
	public boolean restorePending = false;
	public final MainActivity activity;
	public final String baseUrl;
	public final A0.c_2 billingClient;
	public PlayBillingBridge(MainActivity activity) {
		this.activity = activity;
		// Trailing slashes are stripped, so a property value ending in one or more / still yields
		// a base without them.
		this.baseUrl = System.getProperty("acme.billing.base", "https://billing.acme.example").replaceAll("/+$", "");
		A0.b_2 billingBuilder = new A0.b_2(activity);
		billingBuilder.c = this;
		billingBuilder.b = new U1.e(1);
		if ((PlayBillingBridge) billingBuilder.c == null)
			throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
		if ((U1.e) billingBuilder.b == null)
			throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
		((U1.e) billingBuilder.b).getClass();
		A0.c_2 billingClient = (PlayBillingBridge) billingBuilder.c != null ? (billingBuilder.a() ? new A0.C_2(((U1.e) billingBuilder.b), activity, (PlayBillingBridge) billingBuilder.c, billingBuilder) : new A0.c_2(((U1.e) billingBuilder.b), activity, (PlayBillingBridge) billingBuilder.c, billingBuilder)) : (billingBuilder.a() ? new A0.C_2(((U1.e) billingBuilder.b), activity, billingBuilder) : new A0.c_2(((U1.e) billingBuilder.b), activity, billingBuilder));
		this.billingClient = billingClient;
		// A connection attempt starts at construction rather than waiting for the first page call.
		this.ensureBillingConnected();
	}

	/**
	 * Maps the four subscription ids to tiers 1 to 4. Any other id, including null, gives 0.
	 */
	public static int tierForProduct(String productId) {
		if ("belrivia_local".equals(productId)) return 1;
		if ("belrivia_priority".equals(productId)) return 2;
		if ("belrivia_business_plus".equals(productId)) return 3;
		return "belrivia_business_spotlight".equals(productId) ? 4 : 0;
	}

	/**
	 * A null token throws IllegalArgumentException before the client is called.
	 */
	public final void acknowledgePurchase(billing.PurchaseData purchase) {
		String purchaseToken = purchase.purchaseToken();
		if (purchaseToken == null)
			throw new IllegalArgumentException("Purchase token must be set");
		A0.a_2 request = new A0.a_2();
		request.b = purchaseToken;
		A0.p_2 listener = new BillingResponseHandler(this);
		this.billingClient.a(request, listener);
	}

	/**
	 * Starts a connection only when billingClient.E() is false, so repeated calls while it returns
	 * true do nothing.
	 */
	public final void ensureBillingConnected() {
		A0.c_2 client = this.billingClient;
		if (!client.E())
			client.e(new ConnectionCallback(this, 7));
	}

	public final void sendToWebView(String functionName, String message) {
		// The message is JSON-quoted so quotes and newlines in it stay inside the string literal.
		// functionName is inserted as given.
		String script = functionName + "(" + JSONObject.quote(message) + ")";
		this.activity.runOnUiThread(new JsCallRunnable(this, script, 0));
	}

	/**
	 * Handles purchases the same way as the restore path in BillingResponseHandler.a. For example,
	 * code 0 with a null list reaches the else branch and reports "(code 0)", code 1 is reported
	 * as a cancellation, and any other code is reported as an error.
	 */
	public final void onPurchasesUpdated(A0.i_2 result, List purchases) {
		int code = result.a;
		if (code == 0 && purchases != null) {
			for (billing.PurchaseData purchase : (List<billing.PurchaseData>) purchases) {
				if (purchase.json.optInt("purchaseState", 1) != 4) {
					this.executor.execute(new TaskRunnable(19, this, purchase));
				} else {
					this.sendToWebView("window.svPlayBillingResult", "{\"ok\":false,\"pending\":true,\"message\":\"Google Play payment is pending. Access will activate after verification.\"}");
				}
			}

		} else {
			if (code == 1) {
				this.sendToWebView("window.svPlayBillingResult", "{\"ok\":false,\"cancelled\":true,\"message\":\"Purchase cancelled. No charge was made.\"}");
				return;
			}

			this.sendToWebView("window.svPlayBillingError", "Google Play purchase did not complete (code " + result.a + ").");
		}
	}

	@JavascriptInterface
	public void purchaseSubscription(String productId, String offerToken, String accountId, String accountEmail) {
		// Null or blank account fields lead to the sign-in error, while productId and offerToken
		// are only checked for null.
		if (productId != null && offerToken != null && accountId != null && accountEmail != null && !accountId.trim().isEmpty() && !accountEmail.trim().isEmpty()) {
			this.accountId = accountId.trim();
			this.accountEmail = accountEmail.trim();
			// A disconnected client starts a reconnect, and the page must call again. The purchase
			// is not queued.
			if (!this.billingClient.E()) {
				this.ensureBillingConnected();
				this.sendToWebView("window.svPlayBillingError", "Google Play Billing is connecting. Please try again.");
				return;
			}

			A0.m_2 productDetails = null;
			synchronized (this.productDetails) {
				Iterator<A0.m_2> iterator = this.productDetails.iterator();

				A0.m_2 product;
				while (iterator.hasNext()) {
					product = iterator.next();
					if (product.c.equals(productId)) {
						productDetails = product;
						break;
					}
				}

			}

			// A product missing from the cache triggers querySubscriptions, whose results arrive
			// later, so this call only reports and returns.
			if (productDetails == null) {
				this.querySubscriptions();
				this.sendToWebView("window.svPlayBillingError", "Subscription price is not loaded yet. Please wait and try again.");
			} else {
				A0.l_2 selectedOffer = null;
				if (productDetails.i != null) {
					Iterator<A0.l_2> iterator = productDetails.i.iterator();

					while (iterator.hasNext()) {
						A0.l_2 offer = iterator.next();
						// offer.b is matched against offerToken, the same value
						// BillingResponseHandler.c sends to the page under the key offerToken.
						if (offer.b.equals(offerToken)) {
							selectedOffer = offer;
							break;
						}
					}
				}

				if (selectedOffer == null) {
					this.querySubscriptions();
					this.sendToWebView("window.svPlayBillingError", "This subscription offer expired. Prices are refreshing; please try again.");
				} else {
					A0.c_2 billingClient = this.billingClient;
					A0.p_2 purchaseListener = new OfferPurchaseListener(this, productDetails, selectedOffer, 7);
					billingClient.getClass();
					// When A0.c_2.g returns null, the failure from billingClient.k() is passed
					// straight to the listener's a with w_2.e as the list.
					if (A0.c_2.g(new A0.t_2(billingClient, purchaseListener, "subs"), 30000L, new TimeoutTask(1, billingClient, purchaseListener), billingClient.h(), billingClient.f()) == null) {
						A0.i_2 failure = billingClient.k();
						billingClient.s(25, 9, failure);
						purchaseListener.a(failure, com.google.android.gms.internal.play_billing.w_2.e);
					}
				}
			}
		} else {
			this.sendToWebView("window.svPlayBillingError", "Please sign in before choosing an Acme subscription.");
		}
	}

	@JavascriptInterface
	public void querySubscriptions() {
		A0.c_2 billingClient = this.billingClient;
		if (!billingClient.E()) {
			this.ensureBillingConnected();
		} else {
			ArrayList productList = new ArrayList();
			// With four fixed ids and the single type subs, the list is non-empty and productTypes
			// ends with one entry, so the argument checks pass.
			Iterator<String> iterator = Arrays.asList("belrivia_local", "belrivia_priority", "belrivia_business_plus", "belrivia_business_spotlight").iterator();

			while (iterator.hasNext()) {
				String productId = iterator.next();
				A0.d_2 productBuilder = new A0.d_2();
				productBuilder.a = productId;
				if (productId == null)
					throw new IllegalArgumentException("Product id must be provided.");
				A0.q_2 qProductBuilder = new A0.q_2(productBuilder);
				productList.add(qProductBuilder);
			}

			T0.i_2 queryFuture = new T0.i_2(1, false);
			if (productList.isEmpty())
				throw new IllegalArgumentException("Product list cannot be empty.");
			HashSet productTypes = new HashSet();
			for (A0.q_2 product : (ArrayList<A0.q_2>) productList)
				productTypes.add("subs");
			if (productTypes.size() > 1)
				throw new IllegalArgumentException("All products should be of the same product type.");
			queryFuture.b = com.google.android.gms.internal.play_billing.s_2.j(productList);
			if (queryFuture.b == null)
				throw new IllegalArgumentException("Product list must be set to a non empty list.");
			A0.p_2 handler = new BillingResponseHandler(this);
			billingClient.d(new f2.c_2(queryFuture), handler);
		}
	}

	@JavascriptInterface
	public void restorePurchases(String accountId, String accountEmail) {
		A0.c_2 billingClient = this.billingClient;
		// Unlike purchaseSubscription, a disconnected client sets restorePending and reconnects
		// instead of sending an error to the page.
		if (accountId != null && accountEmail != null && !accountId.trim().isEmpty() && !accountEmail.trim().isEmpty()) {
			this.accountId = accountId.trim();
			this.accountEmail = accountEmail.trim();
			if (!billingClient.E()) {
				this.restorePending = true;
				this.ensureBillingConnected();
			} else {
				A0.p_2 restoreListener = new BillingResponseHandler(this);
				billingClient.getClass();
				// Uses the same call as purchaseSubscription but with a BillingResponseHandler as
				// listener. On a null return, the failure goes to its a, which sends the restore
				// error when failure.a is non-zero.
				if (A0.c_2.g(new A0.t_2(billingClient, restoreListener, "subs"), 30000L, new TimeoutTask(1, billingClient, restoreListener), billingClient.h(), billingClient.f()) == null) {
					A0.i_2 failure = billingClient.k();
					billingClient.s(25, 9, failure);
					restoreListener.a(failure, com.google.android.gms.internal.play_billing.w_2.e);
				}
			}
		} else {
			this.sendToWebView("window.svPlayBillingError", "Sign in before restoring subscriptions.");
		}
	}
}
