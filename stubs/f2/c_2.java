// Stand-in for Play Billing's QueryProductDetailsParams.
package f2;

import java.util.List;

public final class c_2 {
    public final List<A0.q_2> a;

    public c_2(T0.i_2 builder) { this.a = (List<A0.q_2>) builder.b; }
}
