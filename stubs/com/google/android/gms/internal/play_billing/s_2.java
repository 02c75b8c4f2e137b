// Stand-in for Play Billing's immutable list helper.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class s_2 {
    public static List j(List items) { return items.isEmpty() ? null : Collections.unmodifiableList(new ArrayList(items)); }
}
