// Stand-in for CameraX's ProcessCameraProvider and the camera it binds: while use cases are bound to a live owner, frames of the picture named by acme.camera.image (else a plain grey scene) go to the analyzer, one at a time.
package androidx.camera.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Size;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import w.B_2;
import w.o_2;
import w.r_2;

import y.W_2;

public final class d_2 {
    /** The one provider of the process. */
    public static final d_2 g = new d_2();
    /** System property naming the picture file the camera sees; unset, it sees a plain grey scene. */
    public static final String IMAGE = "acme.camera.image";
    /** The sensor size of a still picture. */
    public static final Size STILL = new Size(1280, 960);

    /** Guards b. */
    public final Object a = new Object();
    /** The future resolving to this provider, made once. */
    public ListenableFuture<Object> b;
    public r_2 cameraX;
    public Context context;
    public Object owner;
    public o_2 selector;
    public final List<Object> bound = new ArrayList<>();
    /** Counts bindings: a delivery thread stops once its binding is no longer the latest. */
    private int binding;

    /** Binds use cases to the owner's lifecycle on the selected camera, and starts its frames. */
    public synchronized void c(Object lifecycleOwner, o_2 cameraSelector, Object... useCases) {
        if (cameraX == null) throw new IllegalStateException("Camera provider is not initialized");
        owner = lifecycleOwner;
        selector = cameraSelector;
        for (Object useCase : useCases) if (!bound.contains(useCase)) bound.add(useCase);
        final int current = ++binding;
        Thread frames = new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(current);
            }
        }, "camera-frames");
        frames.setDaemon(true);
        frames.start();
    }

    /** Unbinds all use cases. */
    public synchronized void f() {
        bound.clear();
        owner = null;
        selector = null;
    }

    public synchronized boolean isBound(Object useCase) {
        return bound.contains(useCase);
    }

    /**
     * Hands the bound analyzer one frame at a time, the next only once the last is closed, every
     * 100 ms, until the binding ends, its owner is destroyed or the analyzer's executor refuses.
     */
    void deliver(int current) {
        try {
            while (true) {
                B_2.Analyzer analyzer = null;
                Executor executor = null;
                Size size = null;
                synchronized (this) {
                    if (binding != current || bound.isEmpty() || ((Activity) owner).isDestroyed()) return;
                    for (Object useCase : bound)
                        if (useCase instanceof B_2) {
                            B_2 analysis = (B_2) useCase;
                            synchronized (analysis.o.c0) {
                                analyzer = analysis.o.a;
                                executor = analysis.o.i;
                            }
                            size = ((J.b_2) analysis.a.config().get(W_2.F)).b.a;
                        }
                }
                final Frame frame = analyzer == null ? null : take(size);
                if (frame != null) {
                    final B_2.Analyzer to = analyzer;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            to.analyze(frame);
                        }
                    });
                    synchronized (frame) {
                        while (!frame.closed) frame.wait();
                    }
                }
                Thread.sleep(100);
            }
        } catch (RejectedExecutionException | InterruptedException | IOException e) {
            // The camera stops: the executor was shut down, or the picture could not be read.
        }
    }

    /**
     * One frame of the given sensor size from the selected camera, or null when nothing is bound.
     * The phone is held upright, so the back sensor lies turned 90° and the front one 270°: the
     * picture is scaled to cover the upright view, centred, and turned onto the sensor, and the
     * frame's rotation turns it upright again.
     */
    public Frame take(Size size) throws IOException {
        int rotation;
        synchronized (this) {
            if (selector == null) return null;
            rotation = selector.a == 1 ? 90 : 270;
        }
        String path = System.getProperty(IMAGE);
        Bitmap picture;
        if (path == null) {
            picture = Bitmap.createBitmap(3, 4, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
        } else {
            // Decoded from bytes: BitmapFactory.decodeFile fails under Robolectric on Java 17.
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (picture == null) throw new IOException("Not a picture: " + path);
        }
        int width = size.getWidth(), height = size.getHeight();
        float scale = Math.max((float) height / picture.getWidth(), (float) width / picture.getHeight());
        Matrix matrix = new Matrix();
        matrix.setTranslate(-picture.getWidth() / 2f, -picture.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(-rotation);
        matrix.postTranslate(width / 2f, height / 2f);
        Bitmap sensor = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(sensor).drawBitmap(picture, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return new Frame(sensor, rotation);
    }

    /** Stand-in for CameraX's ImageProxy as the camera hands it out: the sensor's picture. */
    public static final class Frame implements B_2.ImageProxy {
        public final Bitmap bitmap;
        public final int rotation;
        public boolean closed;

        public Frame(Bitmap bitmap, int rotation) {
            this.bitmap = bitmap;
            this.rotation = rotation;
        }

        @Override
        public Bitmap toBitmap() {
            return bitmap;
        }

        @Override
        public int getRotationDegrees() {
            return rotation;
        }

        @Override
        public synchronized void close() {
            closed = true;
            notifyAll();
        }
    }
}
