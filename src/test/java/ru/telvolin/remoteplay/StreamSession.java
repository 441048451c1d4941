package ru.telvolin.remoteplay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import standin.StompRelay;
import standin.StreamComputer;
import ua.naiksoftware.stomp.Stomp;

import ru.telvolin.remoteplay.ui.CallActivity;
import ru.telvolin.remoteplay.ui.StreamNavigationFragment;

/**
 * A stream session on this machine: the STOMP relay, the stream computer's stand-in and
 * CallActivity joined to it. Waits poll with a deadline while running the main looper.
 */
public final class StreamSession implements AutoCloseable {
    public static final String SERVER_ID = "teststream";
    /**
     * Every wait in this class fails after 20 s of wall-clock time.
     */
    private static final long DEADLINE_MS = 20000;

    /**
     * Port 0 lets the relay take a free port; url() reads the port back, so tests do not collide
     * on a fixed one.
     */
    public final StompRelay relay = new StompRelay(0);
    public final StreamComputer computer;
    public ActivityController<CallActivity> controller;
    public CallActivity activity;
    /** The stream screen shown when the activity was created. */
    public int firstDestination;
    /**
     * Read before this session sets the property, and put back in close, so later tests get the
     * URL they had before.
     */
    private final String previousUrl = System.getProperty(Stomp.URL_PROPERTY);

    /** Relay and computer running; the activity is not started yet. */
    public StreamSession() throws InterruptedException {
        // The relay starts first because url() needs its port, and the property must point at it
        // before the computer and the activity connect.
        relay.start();
        System.setProperty(Stomp.URL_PROPERTY, url());
        computer = new StreamComputer(SERVER_ID);
        computer.start();
    }

    /** A running stream: the overlay shows. */
    public static StreamSession running() throws InterruptedException {
        StreamSession session = new StreamSession();
        session.launch(SERVER_ID);
        waitFor(() -> shown(session.activity) instanceof StreamNavigationFragment, "the stream overlay");
        // The overlay turns the computer's cursor on once it shows.
        session.await("mouse_capture");
        return session;
    }

    public String url() {
        return "ws://127.0.0.1:" + relay.getPort() + "/ws/";
    }

    public void launch(String hash) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallActivity.class);
        intent.putExtra("hash", hash);
        controller = Robolectric.buildActivity(CallActivity.class, intent).create();
        activity = controller.get();
        // Read after create() but before start and resume, so it records the screen the graph
        // opens on, before any navigation.
        firstDestination = navHost(activity).getNavController().getCurrentDestination().getId();
        controller.start().postCreate(null).resume().visible();
    }

    /** The fragment shown by the stream_state_fragment NavHost. */
    public static Fragment shown(CallActivity activity) {
        // This is null until the NavHost has shown a destination, so callers test it with
        // instanceof.
        return navHost(activity).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static NavHostFragment navHost(CallActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.stream_state_fragment);
    }

    public Fragment shown() {
        return shown(activity);
    }

    /** Clicks the view and waits until the stream screen of that class shows. */
    public <T extends Fragment> T open(int viewId, Class<T> screen) {
        activity.findViewById(viewId).performClick();
        // The click may navigate only after looper work, so the result is polled rather than read
        // at once.
        waitFor(() -> screen.isInstance(shown()), screen.getSimpleName());
        return screen.cast(shown());
    }

    /**
     * Runs the main thread's work a frame's time on (layout passes wait for the next frame); at
     * most a bounded number of tasks, so work that keeps feeding itself fails a wait, not hangs.
     */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The clock is moved on so frame-timed work such as layout comes due. The 1000-task cap
        // keeps a loop that keeps posting itself from hanging the test.
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        for (int i = 0; i < 1000 && !main.isIdle(); i++) {
            main.runOneTask();
        }
    }

    public static void waitFor(BooleanSupplier condition, String what) {
        long deadline = System.currentTimeMillis() + DEADLINE_MS;
        while (true) {
            idle();
            // The condition is checked before the deadline, so one that turns true on the last
            // pass still succeeds.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for " + what);
            }
            try {
                // The pause gives the relay's and the computer's threads time to deliver.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked, so callers and lambdas need not declare
                // it.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The computer's next data channel message with this id. */
    public JSONObject await(String id) throws InterruptedException {
        return await(id, message -> true);
    }

    /** The computer's next data channel message with this id that matches; earlier ones are passed. */
    public JSONObject await(String id, Predicate<JSONObject> matching) throws InterruptedException {
        long deadline = System.currentTimeMillis() + DEADLINE_MS;
        while (System.currentTimeMillis() < deadline) {
            idle();
            // The 50 ms poll keeps the main looper running between tries, because the app sends
            // from it.
            JSONObject message = computer.awaitMessage(id, 50);
            // A message that does not match is consumed and dropped, so a later await cannot see
            // it.
            if (message != null && matching.test(message)) {
                return message;
            }
        }
        fail("The computer received no matching " + id);
        // fail throws; this return only ends the method.
        return null;
    }

    @Override
    public void close() throws InterruptedException {
        try {
            if (controller != null) {
                // controller is null if launch never ran, or if a test destroyed the activity
                // itself and cleared it.
                controller.pause().stop().destroy();
            }
        } finally {
            // The computer and relay stop, and the property is restored, even if destroying the
            // activity throws.
            computer.stop();
            relay.stop();
            System.setProperty(Stomp.URL_PROPERTY, previousUrl);
        }
    }
}
