// Stand-in for ML Kit's logger job that sends one event.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import logging.LogEvent;

public final class t7 implements Runnable {
    public final v7 logger; public final LogEvent event; public final i5 eventType; public final String version; public final int tag;

    public t7(v7 logger, LogEvent event, i5 eventType, String version, int tag) {
        this.logger = logger; this.event = event; this.eventType = eventType; this.version = version; this.tag = tag;
    }

    /** No log transport exists here, so the event goes no further. */
    @Override public void run() {}
}
