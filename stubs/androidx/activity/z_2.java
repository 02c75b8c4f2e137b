// Stand-in for an AndroidX Activity callback waiting to be dispatched to its host.
package androidx.activity;

public interface z_2 {
    void a(o_2 host);
}
