/*
 * Drives the subscription flow through the JavaScript bridge the WebView exposes, with the stub
 * billing client A0.c_2 as the store and a LocalBackend for verification. Each test reads the
 * page's answer as the last script the WebView evaluated, so waits target the exact expected
 * script, or a later push could hide the answer. Tests can run in any order because start gives
 * each one a fresh activity and backend, and stop empties the stub's static owned list.
 */
package za.co.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.PlayBillingBridge;
import backend.LocalBackend;
import billing.PurchaseData;

/** Subscriptions as the page runs them through PlayBillingBridge, with verification on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {
    private LocalBackend backend;
    private MainActivity activity;
    private PlayBillingBridge bridge;

    @Before
    public void start() throws Exception {
        backend = new LocalBackend(0);
        // Set before the activity starts, so that the app sends verification to this backend; port
        // 0 lets the system choose a free port, which is read back here.
        System.setProperty("acme.billing.base", "http://localhost:" + backend.server.getAddress().getPort());
        activity = TestSupport.startMain().get();
        bridge = (PlayBillingBridge) shadowOf(activity.webView).getJavascriptInterface("PlayBillingBridge");
    }

    @After
    public void stop() {
        backend.server.stop(0);
        System.clearProperty("acme.billing.base");
        // owned is static in the stub, so it outlives each test; if it were not cleared, token-1
        // from the paid-purchase test would be found by the restore test, which expects nothing.
        synchronized (A0.c_2.owned) { A0.c_2.owned.clear(); }
    }

    private String productsLoaded() throws Exception {
        // String.valueOf turns a null last script into "null", so startsWith can't throw before
        // any script has run.
        TestSupport.waitUntil(() -> String.valueOf(TestSupport.lastScript(activity)).startsWith("window.svPlayBillingProducts"));
        return TestSupport.lastScript(activity);
    }

    /** A refusal reaches the page at once, before the main looper runs anything else. */
    private void assertRefused(String message) {
        assertEquals("window.svPlayBillingError(" + JSONObject.quote(message) + ")", TestSupport.lastScript(activity));
    }

    private void expect(String function, String message) throws Exception {
        // JSONObject.quote escapes the message as a JSON string literal, which is also a valid
        // JavaScript string argument.
        String script = function + "(" + JSONObject.quote(message) + ")";
        TestSupport.waitUntil(() -> script.equals(TestSupport.lastScript(activity)));
    }

    private static PurchaseData purchase(String token, String product) throws Exception {
        // The orderId and the false acknowledged flag are what the paid-purchase test checks after
        // verification.
        return new PurchaseData(new JSONObject().put("purchaseToken", token).put("productId", product)
                .put("orderId", "GPA.1234").put("acknowledged", false).toString());
    }

    @Test
    public void theStoreOffersTheFourPlansWithTheirOffers() throws Exception {
        String script = productsLoaded();
        assertTrue(script.endsWith(",0)"));
        // For window.svPlayBillingProducts("[...]",0) this keeps everything from the opening quote
        // to just before the last comma; JSONTokener then reads that literal back into plain JSON
        // text.
        String quoted = script.substring(script.indexOf("(\"") + 1, script.lastIndexOf(','));
        JSONArray products = new JSONArray((String) new JSONTokener(quoted).nextValue());
        assertEquals(4, products.length());
        // The same ids, in the same order, as the rows of the stub's catalog.
        String[] ids = {"belrivia_local", "belrivia_priority", "belrivia_business_plus", "belrivia_business_spotlight"};
        for (int i = 0; i < 4; i++) {
            JSONObject offer = products.getJSONObject(i).getJSONArray("offers").getJSONObject(0);
            assertEquals(ids[i], products.getJSONObject(i).getString("productId"));
            assertTrue(offer.getString("offerToken").length() > 0);
            assertTrue(offer.getString("price").startsWith("R "));
            assertEquals("P1M", offer.getString("billingPeriod"));
        }
    }

    @Test
    public void aPurchaseIsRefusedWithoutAccountProductOrOfferAndOtherwiseEndsUnpaid() throws Exception {
        // An account of a single space is refused as if it were missing.
        bridge.purchaseSubscription("belrivia_priority", "priority-monthly-offer", " ", "owner@example.com");
        assertRefused("Please sign in before choosing an Acme subscription.");
        // belrivia_gold is not among the loaded products, so it gets the not-loaded refusal.
        bridge.purchaseSubscription("belrivia_gold", "gold-offer", "account-1", "owner@example.com");
        assertRefused("Subscription price is not loaded yet. Please wait and try again.");
        // The product list reaches the page again after the refusal; waiting for it here keeps it
        // from replacing the next answer.
        productsLoaded();
        bridge.purchaseSubscription("belrivia_priority", "stale-offer", "account-1", "owner@example.com");
        assertRefused("This subscription offer expired. Prices are refreshing; please try again.");
        productsLoaded();
        bridge.purchaseSubscription("belrivia_priority", "priority-monthly-offer", "account-1", "owner@example.com");
        // A valid product and offer reach the stub's purchase flow, which always reports response
        // code 3, so the flow ends in an error instead of a payment.
        expect("window.svPlayBillingError", "Google Play purchase did not complete (code 3).");
    }

    @Test
    public void restoreNeedsAnAccountAndSaysWhenNothingIsFound() throws Exception {
        // Here the email is what is missing: an empty second argument is refused even though
        // account-1 is given.
        bridge.restorePurchases("account-1", "");
        assertRefused("Sign in before restoring subscriptions.");
        bridge.restorePurchases("account-1", "owner@example.com");
        expect("window.svPlayBillingResult", "{\"ok\":true,\"restored\":false,\"message\":\"No active Google Play subscriptions were found.\"}");
    }

    @Test
    public void paidPurchasesAreVerifiedAcknowledgedAndRefusedByTheServer() throws Exception {
        PurchaseData owned = purchase("token-1", "belrivia_priority");
        // Locked on the same list that the stub's purchases() copies while holding its monitor.
        synchronized (A0.c_2.owned) { A0.c_2.owned.add(owned); }
        bridge.restorePurchases("account-1", "owner@example.com");
        TestSupport.waitUntil(() -> String.valueOf(TestSupport.lastScript(activity)).startsWith("window.svPlayBillingResult"));
        String script = TestSupport.lastScript(activity);
        // Strips the call's parentheses to get the quoted argument, then decodes that string
        // literal before parsing the object.
        JSONObject result = new JSONObject((String) new JSONTokener(script.substring(script.indexOf('(') + 1, script.length() - 1)).nextValue());
        assertEquals("owner@example.com", result.getString("account"));
        // belrivia_priority is second in the catalog and comes back as tier 2.
        assertEquals(2, result.getInt("tier"));
        assertEquals("GPA.1234", result.getString("order_id"));
        // The stub's acknowledge sets the flag on this same PurchaseData, because purchases()
        // copies only the list and not its elements.
        assertTrue(owned.json.getBoolean("acknowledged"));
        // A code-0 update hands a purchase straight to the bridge, as the store's listener would;
        // belrivia_gold is not a plan, so it is refused.
        bridge.onPurchasesUpdated(new A0.i_2(0), List.of(purchase("token-2", "belrivia_gold")));
        expect("window.svPlayBillingError", "Not a subscription plan: belrivia_gold");
    }
}
