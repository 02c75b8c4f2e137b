/*
 * Drives the call service the way the page does. The bridge taken from the web view starts the
 * service once, and the test creates that started intent as a foreground service whose ongoing
 * notification opens MainActivity. A second request starts nothing, and tearing the activity down
 * stops the service and clears its running flag.
 */
package za.co.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import app.callbacks.CallServiceBridge;
import app.relay.CallService;

/** The call service as the page starts it through CallServiceBridge. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

    @Test
    public void ensureForCallStartsOneForegroundServiceThatEndsWithTheApp() {
        ActivityController<MainActivity> controller = TestSupport.startMain();
        MainActivity activity = controller.get();
        CallServiceBridge bridge = (CallServiceBridge) shadowOf(activity.webView).getJavascriptInterface("CallServiceBridge");
        bridge.ensureForCall();
        // getNextStartedService takes the intent off the shadow's queue, so each later call sees
        // only newer starts; that is why a null after the second ensureForCall means no second
        // start.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(CallService.class.getName(), started.getComponent().getClassName());
        // The platform creates the service it was asked for.
        ServiceController<CallService> service = Robolectric.buildService(CallService.class, started).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertFalse(shadowOf(service.get()).isForegroundStopped());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        bridge.ensureForCall();
        assertNull(shadowOf(activity).getNextStartedService());
        // Pausing, stopping and destroying MainActivity must issue the stop request checked next.
        controller.pause().stop().destroy();
        assertEquals(CallService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(CallService.running);
    }
}
