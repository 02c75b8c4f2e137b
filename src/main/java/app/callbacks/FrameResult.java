package app.callbacks;

import android.graphics.Bitmap;

/**
 * One analysed camera frame: the rotated frame and its size, the face transform when a face was
 * found, and the person cut out of the frame when segmentation ran.
 */
public final class FrameResult {

    public Bitmap frame;

    public int width;

    public int height;

    public LensTransform face;

    public Bitmap cutout;
}
