// Stand-in for Play Billing's queryPurchasesAsync call: reports the owned purchases of a type.
package A0;

import java.util.concurrent.Callable;

public final class t_2 implements Callable<Object> {
    public final c_2 client;
    public final p_2 listener;
    public final String type;

    public t_2(c_2 client, p_2 listener, String type) { this.client = client; this.listener = listener; this.type = type; }

    @Override
    public Object call() {
        listener.a(new i_2(0), client.purchases(type));
        return null;
    }
}
