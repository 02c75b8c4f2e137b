// Stand-in for AndroidX Activity's ActivityResultCallback.
package activityresult;

public interface ResultCallback {
    void onResult(Object result);
}
