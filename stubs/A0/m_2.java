// Stand-in for Play Billing's ProductDetails: id c, title e, description f, subscription offers i.
package A0;

import java.util.List;

public final class m_2 {
    public String c;
    public String e;
    public String f;
    public List<l_2> i;
}
