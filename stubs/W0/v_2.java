// Stand-in for Play services' Preconditions.
package W0;

import android.text.TextUtils;

public final class v_2 {
    public static <T> T f(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static String e(String value, Object message) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException(String.valueOf(message));
        return value;
    }
}
