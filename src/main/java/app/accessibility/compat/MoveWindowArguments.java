/*
 * Empty abstract g0_2 subclass, passed as the argument class for moving windows.
 */
package app.accessibility.compat;

import com.google.android.gms.internal.mlkit_vision_face_bundled.g0_2;

public abstract class MoveWindowArguments extends g0_2 {
}
