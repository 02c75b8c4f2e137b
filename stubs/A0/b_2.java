// Stand-in for Play Billing's BillingClient.Builder.
package A0;

import android.content.Context;

public final class b_2 {
    public final Context context;
    public Object b;
    public Object c;

    public b_2(Context context) { this.context = context; }

    /** Whether the alternative-billing client is wanted; this stand-in has none. */
    public boolean a() { return false; }
}
