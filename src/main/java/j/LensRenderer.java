package j;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.HashMap;

import app.callbacks.FrameResult;
import app.callbacks.LensCatalog;
import app.callbacks.LensTransform;
import za.co.belrivia.app.LensActivity;

/**
 * Mode 0 is the lens renderer. It draws a frame cropped to fill the target, then the selected
 * lenses in slot order: what a lens puts behind the person first, then the person cut out of the
 * frame, then what a lens puts in front. A lens that needs a face draws nothing while none is
 * known. LensActivity fills the fields.
 */
public final class LensRenderer {

    public final int mode;

    public LensActivity activity;

    public HashMap<String, Bitmap> artCache;

    public Paint framePaint, artPaint, tintPaint, strokePaint;

    public Matrix frameMatrix;

    public LensRenderer(int mode) {
        this.mode = mode;
    }

    // The landmark's position, or null when the detector did not find it.
    public static PointF positionOf(p2.b_2 landmark) {
        return landmark == null ? null : landmark.b;
    }

    // Lens art is decoded once per name and kept.
    public final Bitmap art(String name) {
        Bitmap bitmap = artCache.get(name);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), activity.getResources().getIdentifier("cm_" + name, "drawable", activity.getPackageName()));
            artCache.put(name, bitmap);
        }
        return bitmap;
    }

    public final void draw(Canvas canvas, FrameResult frame, float width, float height, long timeMillis, int[] lenses) {
        // The frame is scaled to cover the whole target and centred, cropping what overflows.
        float scale = Math.max(width / frame.width, height / frame.height);
        frameMatrix.setScale(scale, scale);
        frameMatrix.postTranslate((width - frame.width * scale) / 2, (height - frame.height * scale) / 2);
        canvas.save();
        canvas.concat(frameMatrix);
        canvas.drawBitmap(frame.frame, 0, 0, framePaint);
        boolean behind = false;
        for (int lens : lenses) if (lens >= 0) behind |= drawLayer(canvas, frame, lens, timeMillis, true);
        // The person goes back on top of whatever a lens drew behind them.
        if (behind && frame.cutout != null) canvas.drawBitmap(frame.cutout, 0, 0, framePaint);
        for (int lens : lenses) if (lens >= 0) drawLayer(canvas, frame, lens, timeMillis, false);
        canvas.restore();
    }

    // Draws one lens's layer behind or in front of the person; true when something was drawn.
    public final boolean drawLayer(Canvas canvas, FrameResult frame, int lens, long timeMillis, boolean back) {
        String style = LensCatalog.lensStyles[lens];
        Bitmap art = art(LensCatalog.lensNames[lens]);
        LensTransform face = frame.face;
        boolean backStyle = "backdrop".equals(style) || "rain".equals(style) || "glow".equals(style);
        if (art == null || back != backStyle) return false;
        switch (style) {
            case "backdrop":
                // Without a cut-out the backdrop would hide the person, so it waits for one.
                if (frame.cutout == null) return false;
                canvas.drawBitmap(art, null, new Rect(0, 0, frame.width, frame.height), artPaint);
                return true;
            case "rain": {
                if (frame.cutout == null) return false;
                // Twelve copies fall from top to bottom every 3 seconds, each column at its own phase.
                float size = frame.width / 8f;
                for (int k = 0; k < 12; ++k) {
                    float x = (k * 0.618f % 1) * frame.width;
                    float y = ((timeMillis / 3000f + k / 12f) % 1) * (frame.height + size) - size;
                    strokePaint.setColor(0x66FFFFFF);
                    strokePaint.setStrokeWidth(size / 10);
                    canvas.drawLine(x + size / 2, y - size, x + size / 2, y, strokePaint);
                    canvas.drawBitmap(art, null, new RectF(x, y, x + size, y + size), artPaint);
                }
                return true;
            }
            case "glow":
                if (frame.cutout == null) return false;
                // The background is tinted with the art's colour so the person stands out.
                tintPaint.setColor(art.getPixel(art.getWidth() / 2, art.getHeight() / 2) & 0x00FFFFFF | 0x99000000);
                canvas.drawRect(0, 0, frame.width, frame.height, tintPaint);
                return true;
            case "mask": {
                if (face == null) return false;
                // toMatrix places a 512-unit art square with its eye point (256, 224) on the eyes.
                Matrix matrix = face.toMatrix();
                matrix.preScale(512f / art.getWidth(), 512f / art.getHeight());
                canvas.drawBitmap(art, matrix, artPaint);
                return true;
            }
            default: {
                if (face == null) return false;
                float size = face.faceWidth * 0.45f;
                if ("hat".equals(style)) {
                    // A hat twice that size sits above the face box.
                    float top = face.faceCenterY - face.faceHeight * 0.5f - size * 1.6f;
                    canvas.drawBitmap(art, null, new RectF(face.faceCenterX - size, top, face.faceCenterX + size, top + size * 2), artPaint);
                    return true;
                }
                // Orbit: five copies circle the head once every 4 seconds. Burst: eight copies fly
                // out from the face and start again every 1.5 seconds.
                boolean orbit = "orbit".equals(style);
                int count = orbit ? 5 : 8;
                float phase = orbit ? timeMillis / 4000f : 0;
                float radius = orbit ? face.faceWidth * 0.8f : face.faceWidth * (0.3f + timeMillis % 1500 / 1500f);
                for (int k = 0; k < count; ++k) {
                    double angle = 2 * Math.PI * (phase + (float) k / count);
                    float x = face.faceCenterX + (float) Math.cos(angle) * radius;
                    float y = face.faceCenterY + (float) Math.sin(angle) * radius * 0.6f;
                    canvas.drawBitmap(art, null, new RectF(x - size / 2, y - size / 2, x + size / 2, y + size / 2), artPaint);
                }
                return true;
            }
        }
    }
}
