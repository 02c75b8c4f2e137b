/*
 * Serves the lens screen's buttons, one action per mode: close, switch camera, take a photo,
 * dismiss the result, return the photo to the caller, and clear the second lens slot. Taking a
 * photo sets the activity's capturing flag, then hands off to either the camera capture or a
 * preview render. The result shown afterwards is held in previewBitmap, which the save and dismiss
 * modes read and clear.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import za.co.belrivia.app.LensActivity;

public final class LensActionClickListener implements View.OnClickListener {

    public final int mode;

    public final LensActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                // Flipping the facing flag has no effect until the camera use cases are bound
                // again.
                this.activity.useBackCamera ^= true;
                this.activity.bindCameraUseCases();
                return;
            case 2: {
                LensActivity lensActivity = this.activity;
                // The capturing flag ignores further shutter taps until the current capture
                // finishes.
                if (!lensActivity.capturing) {
                    lensActivity.capturing = true;
                    lensActivity.statusLabel.setText("Capturing\u2026");
                    // elapsed is measured on the same clock the live preview draws lenses at; for
                    // example, 5300 ms after the screen opened, the still is drawn at 5300.
                    long elapsed = System.currentTimeMillis() - lensActivity.startTimeMillis;
                    // Without a cameraUseCase, the capture is taken from the preview instead.
                    if (lensActivity.cameraUseCase == null) {
                        lensActivity.renderFrame(elapsed);
                    } else {
                        lensActivity.cameraUseCase.capture(lensActivity.executor,
                                new CaptureFailureListener(lensActivity, elapsed, 0));
                    }
                }
                return;
            }
            case 3:
                this.activity.resultOverlay.setVisibility(View.GONE);
                // Clearing previewBitmap also stops the save button from writing a stale photo.
                this.activity.previewBitmap = null;
                return;
            case 4: {
                LensActivity lensActivity = this.activity;
                if (lensActivity.previewBitmap != null) {
                    try {
                        // A timestamped name keeps each saved photo distinct in the cache folder;
                        // the JPEG is written at quality 92.
                        File file = new File(lensActivity.getCacheDir(), "lens_" + System.currentTimeMillis() + ".jpg");
                        Uri uri = Uri.fromFile(file);
                        try (OutputStream outputStream = new FileOutputStream(file)) {
                            lensActivity.previewBitmap.compress(Bitmap.CompressFormat.JPEG, 92, outputStream);
                        }
                        // The file Uri goes back as the result data. This
                        // runs only after the stream has closed.
                        lensActivity.setResult(Activity.RESULT_OK, new Intent().setData(uri));
                        lensActivity.finish();
                    } catch (Exception e) {
                        Toast.makeText(lensActivity, "Could not save the photo", Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            default:
                LensActivity lensActivity = this.activity;
                // Slot 1 is emptied (-1) and slot 0 selected, leaving only the first lens; both
                // views are then refreshed to match.
                lensActivity.selectedLenses[1] = -1;
                lensActivity.selectedSlot = 0;
                lensActivity.refreshSlots();
                lensActivity.refreshCarousel();
                return;
        }
    }

    public LensActionClickListener(LensActivity lensActivity, int mode) {
        this.mode = mode;
        this.activity = lensActivity;
    }
}
