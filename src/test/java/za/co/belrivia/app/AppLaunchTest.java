/*
 * Builds the two activities under Robolectric and checks their first state: the main screen has
 * started loading its web address while keeping the web view hidden, and the lens screen, with
 * camera permission granted, has a camera provider and a filled carousel.
 */
package za.co.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Test
    public void mainActivityLoadsTheWebAppBehindTheStatusScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("https://acme.example/customer-app", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
    }

    @Test
    public void lensActivityBindsTheCameraWhenPermitted() {
        // Granted before setup so the whole start-up runs with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LensActivity activity = Robolectric.buildActivity(LensActivity.class).setup().get();
        // Drains the main looper so work posted during setup, such as the camera binding, has run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.cameraProvider);
        // The no-lens tile and the ten lenses of the first category.
        assertEquals(11, activity.lensCarouselRow.getChildCount());
    }
}
