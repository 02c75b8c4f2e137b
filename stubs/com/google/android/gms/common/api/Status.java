// Stand-in for Play services' Status: a status code.
package com.google.android.gms.common.api;

public final class Status {
    public final int a;

    public Status(int a) { this.a = a; }
}
