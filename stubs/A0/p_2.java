// Stand-in for Play Billing's listeners: purchases (a), acknowledgement (b) and product details (c).
package A0;

import java.util.List;

public interface p_2 {
    void a(i_2 result, List purchases);

    default void b(i_2 result) {}

    default void c(i_2 result, k2.c_2 productDetails) {}
}
