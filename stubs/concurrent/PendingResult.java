// Stand-in for Guava's ListenableFuture as CameraX returns it: a future completed once.
package concurrent;

import java.util.concurrent.CompletableFuture;

public class PendingResult extends CompletableFuture<Object> {
}
