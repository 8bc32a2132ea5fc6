/*
 * Helpers for tests that run the app against an in-process HospitalServer and need work posted to
 * the main looper to run.
 */
package com.neusoft.dxhospital.patient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telralor.api1.server.HospitalServer;
import com.telralor.net.ApiClient;

import java.util.concurrent.Callable;

/**
 * Starts the hospital server stand-in in-process and waits for answers that arrive through the
 * io thread and the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** A server on a free port, with ApiClient pointed at it. */
    public static HospitalServer startServer() {
        // Port 0 lets the server take any free port; getPort returns the port chosen, and
        // ApiClient is pointed at it.
        HospitalServer server = new HospitalServer(0);
        ApiClient.saveServer("localhost", server.getPort(), 0, false);
        return server;
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs everything posted to the main looper, such as replies handed over from
            // background threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            // The short sleep gives background threads time to progress before the next idle.
            Thread.sleep(20);
        }
    }
}
