// Stand-in for CameraX's CameraXExecutors: hands out the shared executors.
package A;

public final class l_2 {
    private static final a_2 DIRECT = new a_2();

    private l_2() {}

    /** The direct executor, shared by all callers. */
    public static a_2 a() {
        return DIRECT;
    }
}
