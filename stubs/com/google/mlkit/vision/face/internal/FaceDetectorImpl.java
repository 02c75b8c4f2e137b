// Stand-in for ML Kit's FaceDetectorImpl: runs the detection task on its executor.
package com.google.mlkit.vision.face.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.concurrent.Executor;

public final class FaceDetectorImpl {
    public final r2.f_2 a;
    public final Executor b;
    public final p2.d_2 c;

    public FaceDetectorImpl(r2.f_2 task, Executor executor, p2.d_2 options) {
        this.a = task;
        this.b = executor;
        this.c = options;
    }

    /** The faces found in image. */
    public Task<List<p2.a_2>> f(final n2.a_2 image) {
        final TaskCompletionSource<List<p2.a_2>> source = new TaskCompletionSource<>();
        b.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(a.a(image));
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    /**
     * The body is empty, so nothing is released, unlike ML Kit, where closing the detector frees
     * its underlying resources.
     */
    public void close() {
    }
}
