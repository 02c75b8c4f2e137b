// Stand-in for CameraX Camera2's AeFpsRangeLegacyQuirk: the AE target FPS range to use.
package androidx.camera.camera2.internal.compat.quirk;

import android.util.Range;

public final class AeFpsRangeLegacyQuirk {
    public final Range<Integer> a;

    public AeFpsRangeLegacyQuirk(Range<Integer> a) { this.a = a; }
}
