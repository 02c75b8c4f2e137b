// Stand-in for Play Billing's BillingClient: no store is here, so it answers unpaid.
// It offers the products in `products`, filled from its catalog, and reports the purchases in `owned` (none).
package A0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.callbacks.PlayBillingBridge;
import app.task.ConnectionCallback;

public class c_2 {
    // The store's catalog, one monthly subscription a row: id|title|description|base plan|offer token|price.
    private static final String[] CATALOG = {
            "belrivia_local|Local|Listed for customers in your area|monthly|local-monthly-offer|R 49.00",
            "belrivia_priority|Priority|Shown ahead of the standard listings|monthly|priority-monthly-offer|R 99.00",
            "belrivia_business_plus|Business Plus|Priority listing with a business profile|monthly|business-plus-monthly-offer|R 199.00",
            "belrivia_business_spotlight|Business Spotlight|Featured at the top of your category|monthly|business-spotlight-monthly-offer|R 349.00",
    };

    public static final List<m_2> products = new ArrayList<>();
    public static final List<billing.PurchaseData> owned = new ArrayList<>();

    static {
        for (String row : CATALOG) {
            String[] field = row.split("\\|");
            k_2 phase = new k_2();
            phase.a = field[5];
            phase.b = "P1M";
            // 1 is INFINITE_RECURRING.
            phase.c = 1;
            l_2 offer = new l_2();
            offer.a = field[3];
            offer.b = field[4];
            offer.c = new k2.c_2(null, 0);
            offer.c.b = new ArrayList<>(List.of(phase));
            m_2 product = new m_2();
            product.c = field[0];
            product.e = field[1];
            product.f = field[2];
            product.i = List.of(offer);
            products.add(product);
        }
    }

    public final Context context;
    public final Object listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean ready;

    public c_2(U1.e pending, Context context, Object listener, b_2 builder) { this.context = context; this.listener = listener; }

    public c_2(U1.e pending, Context context, b_2 builder) { this(pending, context, null, builder); }

    public boolean E() { return ready; }

    /** Connects, then reports the setup result on the main thread. */
    public void e(final ConnectionCallback callback) {
        ready = true;
        handler.post(new Runnable() {
            @Override public void run() { callback.onBillingSetupFinished(new i_2(0)); }
        });
    }

    /** Acknowledges an owned purchase; 8 is ITEM_NOT_OWNED. */
    public void a(a_2 params, p_2 listener) {
        int code = 8;
        for (billing.PurchaseData purchase : (List<billing.PurchaseData>) purchases("subs"))
            if (purchase.purchaseToken().equals(params.b)) {
                try { purchase.json.put("acknowledged", true); } catch (Exception ignored) {}
                code = 0;
            }
        listener.b(new i_2(code));
    }

    /** Reports the offered products whose ids were asked for. */
    public void d(final f2.c_2 params, final p_2 listener) {
        executor.execute(new Runnable() {
            @Override public void run() {
                ArrayList<m_2> found = new ArrayList<>();
                synchronized (products) {
                    for (m_2 product : products) for (q_2 wanted : params.a) if (product.c.equals(wanted.a)) found.add(product);
                }
                k2.c_2 holder = new k2.c_2(null, 0);
                holder.b = found;
                listener.c(new i_2(0), holder);
            }
        });
    }

    /** Runs call on executor; onTimeout runs if it has not finished after timeoutMillis. Null when it can't start. */
    public static Future g(Callable call, long timeoutMillis, final Runnable onTimeout, Handler handler, ExecutorService executor) {
        final Future future;
        try { future = executor.submit(call); } catch (Exception e) { return null; }
        handler.postDelayed(new Runnable() {
            @Override public void run() { if (!future.isDone()) { future.cancel(true); onTimeout.run(); } }
        }, timeoutMillis);
        return future;
    }

    public Handler h() { return handler; }

    public ExecutorService f() { return executor; }

    /** SERVICE_DISCONNECTED. */
    public i_2 k() { return new i_2(-1); }

    public void s(int reason, int operation, i_2 result) { Log.w("BillingClient", "operation " + operation + " failed (" + reason + "): " + result.a); }

    public List purchases(String type) {
        synchronized (owned) { return new ArrayList<>(owned); }
    }

    /** Launches the purchase flow. No store can charge here: 3 is BILLING_UNAVAILABLE. */
    public void consume(Activity activity, billing.PurchaseRecord record) {
        ((PlayBillingBridge) listener).onPurchasesUpdated(new i_2(3), null);
    }
}
