package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

import stubserver.SchoolServer;

/**
 * Starts the school server stand-in on the port that main_api names, one test run at a time on this
 * machine (a file lock), and waits on the main looper for what the app's requests bring back.
 */
public final class Server {

    private static Object lock;
    private static SchoolServer server;

    private Server() {
    }

    public static synchronized SchoolServer start() throws IOException {
        stop();
        // Material's SnackbarManager is one per process and outlives each test's main looper: a bar
        // still current when the last test ended would hold back every bar of this one.
        org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.util.ReflectionHelpers.loadClass(
                Server.class.getClassLoader(), "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        if (lock == null) {
            java.nio.channels.FileChannel channel = new RandomAccessFile("/tmp/school-server-" + SchoolServer.PORT + ".lock", "rw").getChannel();
            try {
                lock = channel.lock();
            } catch (java.nio.channels.OverlappingFileLockException heldHere) {
                // a test class with its own Robolectric sandbox (own copy of this class) in this run took it;
                // the channel stays open, as closing it would let go of the lock
                lock = channel;
            }
        }
        // the run that held the lock before may still be closing its ports when it lets go
        for (int attempt = 1; server == null; attempt++) {
            try {
                server = SchoolServer.start(SchoolServer.PORT);
            } catch (IOException | IllegalStateException taken) {
                if (attempt == 50) {
                    throw taken;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw taken;
                }
            }
        }
        return server;
    }

    public static synchronized void stop() {
        if (server != null) {
            // Robolectric's clock stands still while the test's thread waits, and the socket.io
            // side's shutdown waits for a quiet spell on that clock: stop on another thread and
            // move the clock on until it is done.
            SchoolServer stopping = server;
            Thread stopper = new Thread(stopping::stop);
            stopper.start();
            while (stopper.isAlive()) {
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(500));
                try {
                    stopper.join(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new AssertionError(e);
                }
            }
            server = null;
        }
    }

    /** Runs the main looper until the condition holds, or fails after thirty seconds (past one of the app's own 10-second timeouts and its retry). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Volley's network threads alive now: each request queue the app makes and never stops keeps its own. */
    public static long networkDispatchers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }
}
