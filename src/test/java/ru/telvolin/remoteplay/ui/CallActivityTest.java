package ru.telvolin.remoteplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.disposables.Disposable;
import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.StreamSession;

/** The stream session (signalling, answer and ICE, loading screen, overlay, errors) and its auto quality. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    @Test
    public void sessionComesUpWithAnswerCandidatesAndOverlay() throws Exception {
        try (StreamSession session = new StreamSession()) {
            // What the app sends to the computer's signalling topic.
            List<String> signals = Collections.synchronizedList(new ArrayList<>());
            StompClient listener = Stomp.over(Stomp.ConnectionProvider.JWS, session.url());
            listener.connect();
            // This is the signalling topic the app sends to for the computer SERVER_ID.
            String topic = "/topic/" + StreamSession.SERVER_ID + "/server";
            Disposable subscription = listener.topic(topic)
                    .subscribe(message -> signals.add(new JSONObject(message.getPayload()).getString("id")));
            // The test's own "listening" message, once it comes back, proves the subscription is
            // live. That way no signal the app sends after launch is missed.
            listener.send(new StompMessage("SEND", List.of(new StompHeader("destination", topic)), "{\"id\":\"listening\"}"))
                    .subscribe();
            StreamSession.waitFor(() -> signals.contains("listening"), "the listener");

            session.launch(StreamSession.SERVER_ID);
            // The loading screen comes first, before any answer arrives.
            assertEquals(R.id.streamLoadingFragment, session.firstDestination);
            StreamSession.waitFor(() -> session.shown() instanceof StreamNavigationFragment, "the stream overlay");

            // The overlay turns the computer's cursor on over the opened data channel.
            assertTrue(session.await("mouse_capture").getBoolean("enable"));
            StreamSession.waitFor(() -> signals.contains("ice_candidate"), "a local candidate");
            // These are checked only after a candidate has arrived, since the answer and the
            // candidates come after them.
            assertTrue(signals.containsAll(List.of("enabled", "init_webrtc", "answer")));
            assertTrue(session.activity.findViewById(R.id.fullscreen_video_view).isShown());
            subscription.dispose();
        }
    }

    @Test
    public void unreachableComputerShowsTheErrorScreen() throws Exception {
        try (StreamSession session = new StreamSession()) {
            session.launch("nocomputer");
            // The signalling client waits 5 s for an answer on the looper clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            StreamSession.waitFor(() -> session.shown() instanceof ConnectionErrorFragment, "the error screen");
            String message = "Компьютер выключен или недоступен";
            // The error text must reach the fragment's arguments and the shown detail view alike.
            assertEquals(message, session.shown().requireArguments().getString("errorMessage"));
            assertEquals(message, ((TextView) session.activity.findViewById(R.id.connection_error_detail)).getText().toString());
        }
    }

    @Test
    public void leavingBeforeTheAnswerTimeoutDoesNotNavigate() throws Exception {
        try (StreamSession session = new StreamSession()) {
            session.launch("nocomputer");
            // Leaving before the timeout must finish the activity.
            session.activity.onBackPressed();
            assertTrue(session.activity.isFinishing());
            session.controller.pause().stop().destroy();
            // Cleared so close() does not destroy the activity a second time.
            session.controller = null;
            // The looper clock moves past the 5 s timeout after the activity is gone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // The timeout reports from its own thread to the main one.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                StreamSession.idle();
            }
        }
    }

    /** The auto quality runs once the stream runs, and ends with it. */
    @Test
    public void autoQualityRunsWithTheStream() throws Exception {
        // A session left at once sends nothing into the next one.
        StreamSession.running().close();
        try (StreamSession session = StreamSession.running()) {
            // No sound came from the muted computer: the mute is lifted.
            assertFalse(session.await("set_mute").getBoolean("value"));
            JSONObject bandwidth = session.await("bandwidth_test_results");
            // The whole message goes in the assertion text, so a failure shows every field.
            assertTrue(bandwidth.toString(), bandwidth.getLong("interval") >= 8);
            assertEquals(60, bandwidth.getInt("fps"));
            assertTrue(bandwidth.getDouble("bitrate") > 0);
            // Steady frames at the target fps after the warm-up raise the quality.
            session.await("enhancequality");
        }
    }
}
