/*
 * Empty abstract g0_2 subclass, passed as the argument class for scroll-to-position.
 */
package app.accessibility.compat;

import com.google.android.gms.internal.mlkit_vision_face_bundled.g0_2;

public abstract class ScrollToPositionArguments extends g0_2 {
}
