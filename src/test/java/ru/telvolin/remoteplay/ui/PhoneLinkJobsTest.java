/*
 * Covers what the phone does when it is opened from the TV's QR links. A connect-from-client link
 * with a TV's device id, a valid play link and the connect-TV button show the connected screen,
 * and the listening TV starts a call. An invalid play link shows the error screen instead. A
 * connect-with-gamepad link starts the call on the phone itself, with the hash and the TV's id as
 * the second device. The Loopback rule supplies the relay and the TV side, and each test's phone
 * activity is destroyed after it.
 */
package ru.telvolin.remoteplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.telvolin.remoteplay.Loopback.shown;
import static ru.telvolin.remoteplay.Loopback.nextCall;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.telvolin.remoteplay.Loopback;
import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.tv.TvSelectInputFragment;

/** The phone side of the TV's QR links. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLinkJobsTest {
    @Rule
    public final Loopback loopback = new Loopback();
    private ActivityController<StartActivity> phone;

    @After
    public void closePhone() {
        // phone stays null when a test fails before setup completes, and then there is nothing to
        // destroy.
        if (phone != null)
            phone.pause().stop().destroy();
    }

    /** Opens the phone by a QR link, types the play link and presses the button. */
    private StartActivity connect(String qrLink, String playLink, int button) {
        // The activity starts as ACTION_VIEW on the QR link, so StartActivity reads the link from
        // its launch intent.
        phone = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(qrLink))).setup();
        ((TextView) phone.get().findViewById(R.id.link_text_input)).setText(playLink);
        phone.get().findViewById(button).performClick();
        // Runs the work queued by the click, so any navigation or started activity is in place
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return phone.get();
    }

    @Test
    public void connectTvSendsHashToListeningTvWhichStartsCall() {
        loopback.startRelay();
        // The TV's select input screen carries in its arguments the device id that the QR link
        // must name.
        String deviceId = loopback.startTv(TvSelectInputFragment.class).requireArguments().getString("deviceId");
        StartActivity activity = connect("https://connect.example/connect-from-client/?deviceId=" + deviceId,
                "https://stream.example/play/?hash=abc123", R.id.connect_tv_btn);
        assertTrue(shown(activity, R.id.phone_nav_host) instanceof ConnectedFragment);
        // The TV's call gets the play link with the slash before "?" dropped: /play/?hash=abc123
        // arrives as /play?hash=abc123.
        assertEquals("https://stream.example/play?hash=abc123", nextCall(loopback.tv().get()).getDataString());
    }

    @Test
    public void badLinkForTvShowsErrorScreen() {
        // This play link lacks the slash after play, so validation refuses it. No relay or TV is
        // started for this test.
        StartActivity activity = connect("https://connect.example/connect-from-client/?deviceId=tv-1",
                "https://stream.example/play?hash=abc123", R.id.connect_tv_btn);
        ConnectionErrorFragment error = (ConnectionErrorFragment) shown(activity, R.id.phone_nav_host);
        assertEquals(activity.getString(R.string.invalid_link_warning),
                ((TextView) error.requireView().findViewById(R.id.connection_error_detail)).getText().toString());
    }

    @Test
    public void gamepadLinkOpensCallWithHashAndSecondDevice() {
        StartActivity activity = connect("https://connect.example/connect-with-gamepad/?deviceId=tv-1",
                "https://stream.example/play/?hash=abc123", R.id.connect_tv_with_controller_btn);
        // No TV runs in this test: the call starts on the phone, and the QR link's device id is
        // passed along as secondDeviceId.
        Intent call = nextCall(activity);
        assertEquals("abc123", call.getStringExtra("hash"));
        assertEquals("tv-1", call.getStringExtra("secondDeviceId"));
    }
}
