// Stand-in for Play Billing's alternative-billing client; behaves as the plain client.
package A0;

import android.content.Context;

public final class C_2 extends c_2 {
    public C_2(U1.e pending, Context context, Object listener, b_2 builder) { super(pending, context, listener, builder); }

    public C_2(U1.e pending, Context context, b_2 builder) { super(pending, context, builder); }
}
