/*
 * Tests LensActivity's live preview, lens choice, shutter and camera switch against a known
 * picture. Before each test a 480 by 640 face is drawn, saved as a temporary PNG, and its path is
 * set as a system property under d_2.IMAGE. Each test then starts the activity, waits for frames,
 * taps views by their text and compares rendered or captured pixels with the drawn colours within
 * a tolerance. After each test the property is cleared and any built activity destroyed.
 */
package za.co.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static za.co.belrivia.app.TestSupport.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import androidx.camera.lifecycle.d_2;

import app.callbacks.FrameResult;
import app.callbacks.NativeBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** LensActivity with the stand-in camera showing a drawn face: blue ground, skin oval, dark eyes and mouth, a green mark top left. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LensCameraTest {
    /**
     * Colours drawn into the picture and looked for again in frames: BLUE fills the ground, SKIN
     * the face oval, and GREEN a 60 px square at 40..100 that shows which way frames are mirrored.
     */
    static final int BLUE = Color.rgb(40, 110, 200), SKIN = Color.rgb(224, 172, 140), GREEN = Color.rgb(0, 200, 0);
    ActivityController<LensActivity> controller;
    LensActivity lens;

    @Before
    public void picture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(BLUE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(GREEN);
        canvas.drawRect(40, 40, 100, 100, paint);
        paint.setColor(SKIN);
        // The oval spans 130..350 by 150..450, so (240, 320) lies on the face, while (200, 550)
        // and (200, 600) lie on ground below it.
        canvas.drawOval(130, 150, 350, 450, paint);
        paint.setColor(Color.rgb(40, 30, 30));
        // Eyes at x 195 and 285, both at y 265, and the mouth's centre at y 380; the face test
        // expects an eye centre of (240, 265), the mean of the two eyes.
        canvas.drawCircle(195, 265, 14, paint);
        canvas.drawCircle(285, 265, 14, paint);
        canvas.drawRect(200, 372, 280, 388, paint);
        File file = File.createTempFile("camera", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(d_2.IMAGE, file.getPath());
    }

    @After
    public void stop() {
        System.clearProperty(d_2.IMAGE);
        if (controller != null) controller.destroy();
    }

    LensActivity start(Intent intent) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(LensActivity.class, intent).setup();
        lens = controller.get();
        // Nothing in the tests may read latestFrame until the first frame has arrived.
        waitUntil(() -> lens.latestFrame != null);
        return lens;
    }

    /**
     * Clicks the first view whose text or content description contains the given text; get(0)
     * throws IndexOutOfBoundsException if none matches.
     */
    static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        views.get(0).performClick();
    }

    /**
     * Shifts 0, 8 and 16 pick the blue, green and red bytes, each of which must differ by less
     * than 24; alpha is not compared, and the failure message is the actual colour in hex.
     */
    static void near(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8)
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 24);
    }

    /**
     * Renders at the frame's own size with the lenses currently selected, so pixel positions match
     * those of the drawn picture.
     */
    Bitmap render(FrameResult frame) {
        Bitmap out = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
        lens.lensRenderer.draw(new Canvas(out), frame, frame.width, frame.height, 0, lens.selectedLenses);
        return out;
    }

    @Test
    public void previewShowsTheFrameAMaskOnTheFaceAndABackdropBehindThePerson() throws Exception {
        start(null);
        FrameResult frame = lens.latestFrame;
        assertEquals(480, frame.width);
        near(SKIN, render(frame).getPixel(240, 320));
        near(BLUE, render(frame).getPixel(200, 550));
        // With no lens chosen, no face is reported; it only appears after a face lens is picked.
        assertNull(frame.face);

        click(lens, "big eyes lens");
        waitUntil(() -> lens.latestFrame.face != null);
        frame = lens.latestFrame;
        assertEquals(240, frame.face.eyeCenterX, 4);
        assertEquals(265, frame.face.eyeCenterY, 4);
        // Eyes 90 px apart and the mouth 115 px below them: 115 / 16 capped at 1.5 x 90 / 20.
        assertEquals(6.75, frame.face.faceScale, 0.1);
        // The big eyes art must cover the eye centre, while ground far below the face keeps its
        // blue.
        near(lens.lensRenderer.art("big_eyes").getPixel(48, 48), render(frame).getPixel(240, 265));
        near(BLUE, render(frame).getPixel(200, 600));

        click(lens, "Animals");
        click(lens, "fish tank lens");
        // The fish tank lens is a backdrop: the frame drops its face and gains a cut-out, after
        // which the ground point shows the tank art and the face point keeps its skin.
        waitUntil(() -> lens.latestFrame.face == null && lens.latestFrame.cutout != null);
        Bitmap shown = render(lens.latestFrame);
        near(lens.lensRenderer.art("fish_tank").getPixel(48, 48), shown.getPixel(200, 550));
        near(SKIN, shown.getPixel(240, 320));
    }

    @Test
    public void shutterTakesTheStillWithTheLensBackToThePage() throws Exception {
        ActivityController<MainActivity> main = TestSupport.startMain();
        ((NativeBridge) shadowOf(main.get().webView).getJavascriptInterface("NativeBridge")).openLens();
        shadowOf(Looper.getMainLooper()).idle();
        // The lens screen is started with the same intent MainActivity asked for, so its result
        // can be handed back through receiveResult.
        Intent request = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        start(request);
        click(lens, "big eyes lens");
        waitUntil(() -> lens.latestFrame.face != null);

        click(lens, "Take photo");
        waitUntil(() -> lens.resultOverlay.getVisibility() == View.VISIBLE);
        assertEquals("Big eyes  ·  tap + to combine two", lens.statusLabel.getText().toString());
        // The still is 960 px wide, twice the 480 px frame, so the eye centre (240, 265) maps to
        // (480, 530).
        assertEquals(960, lens.previewBitmap.getWidth());
        near(lens.lensRenderer.art("big_eyes").getPixel(48, 48), lens.previewBitmap.getPixel(480, 530));

        click(lens, "Use photo");
        assertEquals(Activity.RESULT_OK, shadowOf(lens).getResultCode());
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(lens).getResultIntent());
        // MainActivity must hand the lens result to the page as a script starting with
        // window.fcLensResult.
        waitUntil(() -> String.valueOf(TestSupport.lastScript(main.get())).startsWith("window.fcLensResult"));
    }

    @Test
    public void shutterWithoutAFrameOrAStillCaptureKeepsWorking() throws Exception {
        // Built without granting the camera permission, so no frame exists when the shutter is
        // first tapped.
        controller = Robolectric.buildActivity(LensActivity.class).setup();
        lens = controller.get();
        click(lens, "Take photo");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The camera isn't ready yet", ShadowToast.getTextOfLatestToast());
        assertEquals("Choose a Chatmoji to turn into a lens", lens.statusLabel.getText().toString());

        // Answering request code 701 with a grant is what lets frames start.
        TestSupport.answerPermissions(lens, 701, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> lens.latestFrame != null);
        // As when only analysis could be bound: the photo comes from the preview.
        lens.cameraUseCase = null;
        click(lens, "Take photo");
        waitUntil(() -> lens.resultOverlay.getVisibility() == View.VISIBLE);
        // With no capture use case, the photo has the preview frame's 480 px width instead of the
        // 960 px still.
        assertEquals(480, lens.previewBitmap.getWidth());
    }

    @Test
    public void switchCameraRebindsAndFramesKeepComing() throws Exception {
        start(null);
        near(GREEN, lens.latestFrame.frame.getPixel(70, 70));
        click(lens, "Switch camera");
        // The front camera's frames are mirrored: the green mark moves to the right.
        waitUntil(() -> Math.abs(Color.green(lens.latestFrame.frame.getPixel(410, 70)) - 200) < 24);
        assertEquals(w.o_2.c, lens.cameraProvider.selector);
    }
}
