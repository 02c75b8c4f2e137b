// Stand-in for CameraX's ImageOutputConfig: output options and their check.
package y;

public interface W_2 {
    String F = "camerax.core.imageOutput.resolutionSelector";

    d0_2 config();

    /** Throws if the resolution option holds something other than a resolution selector. */
    static void x(W_2 config) {
        Object selector = config.config().get(F);
        if (selector != null && !(selector instanceof J.b_2))
            throw new IllegalArgumentException("Not a resolution selector: " + selector);
    }
}
