// Stand-in for ML Kit's SegmenterImpl. No model is here: every mask is all zero confidence.
package com.google.mlkit.vision.segmentation.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SegmenterImpl {
    public final w2.a_2 a;

    public SegmenterImpl(w2.a_2 options) {
        this.a = options;
    }

    /** A mask of image's size: one float per pixel. */
    public Task<u2.a_2> f(n2.a_2 image) {
        ByteBuffer mask = ByteBuffer.allocateDirect(image.b * image.c * 4).order(ByteOrder.nativeOrder());
        TaskCompletionSource<u2.a_2> source = new TaskCompletionSource<>();
        source.setResult(new u2.a_2(mask, image.b, image.c));
        return source.getTask();
    }

    public void close() {
    }
}
