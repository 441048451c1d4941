package ru.telvolin.remoteplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StompRelay;
import ua.naiksoftware.stomp.Stomp;

import ru.telvolin.remoteplay.ui.CallActivity;
import ru.telvolin.remoteplay.ui.ConnectionErrorFragment;
import ru.telvolin.remoteplay.ui.tv.TvStartActivity;

/**
 * The STOMP relay on 127.0.0.1 for one test, and the TV started against it (or against nothing).
 */
public class Loopback extends ExternalResource {
    public static final String NOWHERE = "ws://127.0.0.1:9/ws/";
    private StompRelay relay;
    private ActivityController<TvStartActivity> tv;

    public void startRelay() {
        // Port 0 lets the relay take a free port, read back after start.
        relay = new StompRelay(0);
        relay.start();
        // Stomp reads this when the TV connects, so it must be set before startTv.
        System.setProperty(Stomp.URL_PROPERTY, "ws://127.0.0.1:" + relay.getPort() + "/ws/");
    }

    /** Starts the TV and waits until its connection shows this screen. */
    public <T extends Fragment> T startTv(Class<T> screen) {
        tv = Robolectric.buildActivity(TvStartActivity.class).setup();
        return tvScreen(screen);
    }

    /** Waits until the TV shows this screen. */
    public <T extends Fragment> T tvScreen(Class<T> screen) {
        // The screen is looked up again on every pass, because navigation replaces it.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(shown(tv.get(), R.id.tv_start_info_fragment)));
        return screen.cast(shown(tv.get(), R.id.tv_start_info_fragment));
    }

    public ActivityController<TvStartActivity> tv() {
        return tv;
    }

    /** Stops the relay; the TV, which never closes its connection, shows its error screen. */
    public void stopRelay() {
        try {
            relay.stop();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        relay = null;
        // Without a started TV there is no error screen to wait for.
        if (tv != null)
            tvScreen(ConnectionErrorFragment.class);
    }

    @Override
    protected void after() {
        try {
            // The relay stops before the TV is destroyed, while the TV can still show its error
            // screen.
            if (relay != null)
                stopRelay();
            if (tv != null)
                tv.pause().stop().destroy();
        } finally {
            // Reset even if teardown fails, so a later test without a relay is pointed at NOWHERE.
            System.setProperty(Stomp.URL_PROPERTY, NOWHERE);
        }
    }

    /** The screen a navigation host shows. */
    public static Fragment shown(FragmentActivity activity, int navHostId) {
        return activity.getSupportFragmentManager().findFragmentById(navHostId)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits for the next start of CallActivity, passing over other starts (permission requests). */
    public static Intent nextCall(Activity activity) {
        ComponentName callActivity = new ComponentName(activity, CallActivity.class);
        Intent[] call = new Intent[1];
        waitFor("CallActivity", () -> {
            // Drains the started-activity queue. Starts other than CallActivity are consumed and
            // lost.
            for (Intent next; call[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; )
                if (callActivity.equals(next.getComponent()))
                    call[0] = next;
            return call[0] != null;
        });
        return call[0];
    }

    /** Runs main-thread work until the condition holds, for up to 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // 20_000 ms is the 20 s limit.
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            // Runs main-looper work posted by background threads before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("Timed out waiting for " + what);
            try {
                // Gives the relay and socket threads time between passes.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
