// Stand-in for a library font callback that receives a loaded Typeface.
package com.google.android.gms.internal.play_billing;

import android.graphics.Typeface;

public abstract class s0_2 {
    public abstract void b(Typeface typeface);
}
