/*
 * Checks how TvStartActivity starts against the Loopback relay. With the relay up, it reaches the
 * input selection screen with a UUID device id; with the relay down, it shows the error screen and
 * its message. The last test checks that links sent through the relay start an activity after a
 * pause and resume, but not while the activity is paused. It uses StompDeviceLinkSender and a
 * STOMP client of its own acting as a phone.
 */
package ru.telvolin.remoteplay.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.telvolin.remoteplay.Loopback.nextCall;
import static ru.telvolin.remoteplay.Loopback.waitFor;

import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

import ru.telvolin.remoteplay.Loopback;
import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.network.StompDeviceLinkSender;
import ru.telvolin.remoteplay.ui.ConnectionErrorFragment;

@RunWith(RobolectricTestRunner.class)
public class TvStartActivityTest {
    @Rule
    public final Loopback loopback = new Loopback();

    @Test
    public void connectedShowsInputSelectionWithItsDeviceId() {
        loopback.startRelay();
        TvSelectInputFragment select = loopback.startTv(TvSelectInputFragment.class);
        String deviceId = select.requireArguments().getString("deviceId");
        // Round-tripping through UUID.fromString fails on a malformed id and, since toString gives
        // lowercase, on any form other than the canonical one.
        assertEquals(deviceId, UUID.fromString(deviceId).toString());
    }

    @Test
    public void relayDownShowsErrorScreenWithMessage() {
        // No startRelay here, so the TV finds the relay down.
        ConnectionErrorFragment error = loopback.startTv(ConnectionErrorFragment.class);
        // The message names the relay's host and must match the activity's text exactly.
        assertEquals("Signal-server.example недоступен. Проверьте подключение к интернету.",
                ((TextView) error.requireView().findViewById(R.id.connection_error_detail)).getText().toString());
    }

    @Test
    public void listensAgainAfterPauseAndResumeButIgnoresLinksWhilePaused() {
        loopback.startRelay();
        String deviceId = loopback.startTv(TvSelectInputFragment.class).requireArguments().getString("deviceId");
        TvStartActivity tv = loopback.tv().get();

        // A pause then a resume must leave the TV subscribed again, so the link sent next still
        // arrives.
        loopback.tv().pause().resume();
        new StompDeviceLinkSender().sendLinkToDevice("afterResume", deviceId);
        // The sent hash becomes the hash query parameter of the started intent's data URI.
        assertEquals("https://stream.example/play?hash=afterResume", nextCall(tv).getDataString());

        // From here the TV is paused, so the link sent below must not start anything.
        loopback.tv().pause();
        // A phone of the test's own listens on the topic it sends to: once its link comes back,
        // the relay has passed it to the TV too.
        String topic = "/topic/connect/" + deviceId;
        // The subscription callback adds on the client's thread while waitFor reads on the test
        // thread, hence a copy-on-write list.
        List<String> relayed = new CopyOnWriteArrayList<>();
        // Connects to whatever address the Stomp.URL_PROPERTY system property holds at this point.
        StompClient phone = Stomp.over(Stomp.ConnectionProvider.JWS, System.getProperty(Stomp.URL_PROPERTY));
        phone.connect();
        phone.topic(topic).subscribe(message -> relayed.add(message.getPayload()));
        // The payload has the same shape as a link message: id "connect" and the hash.
        phone.send(new StompMessage("SEND", Collections.singletonList(new StompHeader("destination", topic)),
                "{\"id\":\"connect\",\"hash\":\"whilePaused\"}")).subscribe();
        waitFor("the link to pass the relay", () -> !relayed.isEmpty());
        // The relay's close reaches the TV after the link on the same socket: once the TV shows
        // its error screen, it has handled the link.
        loopback.stopRelay();
        // The link has been handled and no activity was started, so the paused TV dropped it.
        assertNull(shadowOf(tv).getNextStartedActivity());
    }
}
