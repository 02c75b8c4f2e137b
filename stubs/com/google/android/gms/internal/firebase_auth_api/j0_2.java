// Stand-in for a library helper with two roles: wrapper of a menu source, or log details (b, c) built by mode.
package com.google.android.gms.internal.firebase_auth_api;

import presenter.MenuSource;

public final class j0_2 {
    public final MenuSource source;
    public final int mode;
    public Object b;
    public Object c;

    public j0_2(MenuSource source) { this.source = source; this.mode = 0; }

    public j0_2(int mode) { this.source = null; this.mode = mode; }
}
