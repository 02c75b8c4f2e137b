package compat;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public abstract class ScrollDirectionHelper {
    // Only called on API 34 and up, where the constant exists.
    public static Object create() {
        return AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
