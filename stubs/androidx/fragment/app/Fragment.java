// Stand-in for AndroidX Fragment's Fragment: gets the results of the permission requests it launched.
package androidx.fragment.app;

public class Fragment {
    /** As the library's: does nothing unless a fragment overrides it. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
