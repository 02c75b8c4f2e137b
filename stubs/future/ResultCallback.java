// Stand-in for a library result callback that receives one value.
package future;

public interface ResultCallback {
    void onResult(Object result);
}
