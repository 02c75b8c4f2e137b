// Stand-in for a Play services API-internal object handed to a dispatcher.
package com.google.android.gms.common.api.internal;

public class p_2 {
}
