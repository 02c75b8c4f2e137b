// Stand-in for a camera capture timing job: yields the duration it was given for a request.
package timing;

import java.util.concurrent.Callable;

import camera.CameraRequest;

public final class TimedAction implements Callable<Object> {
    public final CameraRequest request; public final long durationNs;

    public TimedAction(CameraRequest request, long durationNs) { this.request = request; this.durationNs = durationNs; }

    @Override public Object call() { return durationNs; }
}
