// Stand-in for ML Kit's SegmenterImpl: a pixel's confidence of being the person grows with its colour's distance from the frame's border colour.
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

    /**
     * A mask of image's size, one float per pixel: the border colour is the mean of the outermost
     * pixels, and a pixel's channel differences from it, summed, give 0 at none and 1 at 120 or
     * more.
     */
    public Task<u2.a_2> f(n2.a_2 image) {
        int w = image.b, h = image.c;
        int[] pixels = new int[w * h];
        image.a.getPixels(pixels, 0, w, 0, 0, w, h);
        long red = 0, green = 0, blue = 0, count = 0;
        for (int i = 0; i < w * h; ++i)
            if (i < w || i >= w * (h - 1) || i % w == 0 || i % w == w - 1) {
                red += (pixels[i] >> 16) & 255; green += (pixels[i] >> 8) & 255; blue += pixels[i] & 255;
                ++count;
            }
        ByteBuffer mask = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        for (int color : pixels) {
            long distance = Math.abs(((color >> 16) & 255) - red / count) + Math.abs(((color >> 8) & 255) - green / count) + Math.abs((color & 255) - blue / count);
            mask.putFloat(Math.min(1f, distance / 120f));
        }
        mask.rewind();
        TaskCompletionSource<u2.a_2> source = new TaskCompletionSource<>();
        source.setResult(new u2.a_2(mask, w, h));
        return source.getTask();
    }

    public void close() {
    }
}
