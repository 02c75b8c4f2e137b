// Stand-in for CameraX's image analysis dispatcher: the analyzer and the executor it runs on.
package w;

import java.util.concurrent.Executor;

public final class E_2 {
    /** Guards a and i. */
    public final Object c0 = new Object();
    public B_2.Analyzer a;
    public Executor i;
}
