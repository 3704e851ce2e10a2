package cn.fennoto.lanci;

import android.os.Looper;

import java.util.concurrent.Callable;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server for the tests, and a wait for replies: requests run on real threads and
 * come back through the main looper, which Robolectric runs only when told to.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server (once a JVM) and points NetClient at it. */
    public static String server() {
        String url = StandInServer.start();
        System.setProperty("lanci.server", url);
        return url;
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
