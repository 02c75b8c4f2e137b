/*
 * Draws the live lens preview. It shows the latest processed frame with the selected lenses, drawn
 * at the time since the screen opened. Until the first frame exists, it shows a centred starting
 * message instead. Each draw schedules the next one, so the view redraws on every animation frame.
 */
package app.callbacks;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import za.co.belrivia.app.LensActivity;

public final class LensPreviewView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final LensActivity activity;

    public LensPreviewView(LensActivity lensActivity) {
        super(lensActivity);
        this.activity = lensActivity;
        paint.setColor(0xFF9FB8D0);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(lensActivity.dp(15.0f));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        FrameResult lensFrame = this.activity.latestFrame;
        if (lensFrame == null) {
            canvas.drawText("Starting camera…", getWidth() / 2.0f, getHeight() / 2.0f, this.paint);
        } else {
            this.activity.lensRenderer.draw(canvas, lensFrame, getWidth(), getHeight(), System.currentTimeMillis() - this.activity.startTimeMillis, this.activity.selectedLenses);
        }
        postInvalidateOnAnimation();
    }
}
