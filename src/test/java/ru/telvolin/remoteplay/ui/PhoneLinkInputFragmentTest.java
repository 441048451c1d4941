/*
 * Drives StartActivity's link input screen through its views. Typing a link and pressing connect
 * either records a start of CallActivity with the link's hash or navigates to the error screen.
 * The text watcher sets and clears the field error as the text changes, and the licence link asks
 * for a browser view intent. The tests also list which links URLUtils.validatePlayLink accepts.
 * Each test gets a fresh activity, set up before it and destroyed after it.
 */
package ru.telvolin.remoteplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.util.URLUtils;

/** The play link input, on the start destination of StartActivity's phone_navigation graph. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLinkInputFragmentTest {
    private ActivityController<StartActivity> controller;
    private StartActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private Fragment shown() {
        // Runs pending main looper work first, so a navigation posted by a click has already
        // happened when the NavHost is read.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.phone_nav_host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private TextInputLayout linkLayout() {
        // Looked up on whatever fragment is shown, so this works only while the input screen is
        // the one displayed.
        return shown().requireView().findViewById(R.id.link_text_input_layout);
    }

    private void connectWith(String link) {
        linkLayout().getEditText().setText(link);
        // The click goes through the button's own listener, the same path a user's tap takes.
        shown().requireView().findViewById(R.id.phone_connect_btn).performClick();
    }

    @Test
    public void validLinkOpensCallWithItsHash() {
        assertTrue(shown() instanceof PhoneLinkInputFragment);
        // The hash value "abc" in this link is what the started intent must carry.
        connectWith("https://stream.example/play/?hash=abc");

        // Robolectric only records the start: CallActivity is not launched.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("abc", started.getStringExtra("hash"));
    }

    @Test
    public void invalidLinkShowsErrorScreenWithWarning() {
        // This link has no hash parameter, so it fails validation and the click navigates to the
        // error screen instead of starting a call.
        connectWith("https://stream.example/play/");

        Fragment error = shown();
        assertTrue(error instanceof ConnectionErrorFragment);
        TextView detail = error.requireView().findViewById(R.id.connection_error_detail);
        assertEquals(activity.getString(R.string.invalid_link_warning), detail.getText().toString());
    }

    @Test
    public void watcherShowsAndClearsErrorAsTextIsTyped() {
        TextInputLayout layout = linkLayout();
        // A half-typed link already gets the warning while typing, before any click.
        layout.getEditText().setText("https://stream.example/pla");
        assertEquals(activity.getString(R.string.invalid_link_warning), layout.getError().toString());

        layout.getEditText().setText("https://stream.example/play/?hash=abc");
        // Once the text becomes a valid link, both the message and the error state are cleared.
        assertNull(layout.getError());
        assertFalse(layout.isErrorEnabled());
    }

    @Test
    public void linkRules() {
        // The second accepted link uses a different host and path, and puts hash after another
        // parameter.
        assertTrue(URLUtils.validatePlayLink("https://stream.example/play/?hash=abc"));
        assertTrue(URLUtils.validatePlayLink("https://cloud.example/comp/?x=1&hash=abc"));
        // The hash value may be empty; only the parameter has to be present.
        assertTrue(URLUtils.validatePlayLink("https://stream.example/play/?hash="));

        assertFalse(URLUtils.validatePlayLink(""));
        // The scheme must be https.
        assertFalse(URLUtils.validatePlayLink("http://stream.example/play/?hash=abc"));
        assertFalse(URLUtils.validatePlayLink("https://other.example/play/?hash=abc"));
        // The host must match as a whole: a host that merely starts with the accepted one is
        // refused.
        assertFalse(URLUtils.validatePlayLink("https://stream.example.evil/play/?hash=abc"));
        // The path must end with a slash before the query, and no extra segment may follow it.
        assertFalse(URLUtils.validatePlayLink("https://stream.example/play?hash=abc"));
        assertFalse(URLUtils.validatePlayLink("https://stream.example/play/x?hash=abc"));
        // The parameter must be named exactly hash; a longer name that starts with it does not
        // count.
        assertFalse(URLUtils.validatePlayLink("https://stream.example/play/?hashes=abc"));
    }

    @Test
    public void licenceLinkOpensBrowser() {
        View licence = shown().requireView().findViewById(R.id.license_link);
        // The click should ask for an ACTION_VIEW whose data is the licence string resource parsed
        // as a Uri.
        licence.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.license_agreement_link)), started.getData());
    }
}
