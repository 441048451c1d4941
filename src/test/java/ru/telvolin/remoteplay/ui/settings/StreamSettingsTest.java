/*
 * Robolectric tests of the in-stream settings: graphics options, control transfer, stats, gamepad
 * mode, the virtual gamepad layout editor and the TV settings screens. Most tests open a
 * StreamSession and reach a pane by clicking in the settings fragment. They then poll with
 * StreamSession.waitFor, because panes load and the computer answers asynchronously.
 * session.computer.getReceived lists the JSON messages the computer side has received, and
 * received and await read that list. The spinner helpers find, pick and read items by their
 * display text. joinSecondClient adds other clients through the app's own signalling client so the
 * transfer pane has peers to list.
 */
package ru.telvolin.remoteplay.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.StreamSession;
import ru.telvolin.remoteplay.network.SignalingServerClient;
import ru.telvolin.remoteplay.network.StompSignalingServerClient;
import ru.telvolin.remoteplay.ui.StreamNavigationFragment;
import ru.telvolin.remoteplay.ui.tv.TvSettingsFragment;
import ru.telvolin.remoteplay.ui.virtualgamepad.GamepadEditableControl;
import ru.telvolin.remoteplay.ui.virtualgamepad.VirtualGamepadEditFragment;
import ru.telvolin.remoteplay.ui.virtualgamepad.VirtualGamepadLayout;

/** Stream settings and their panes, the gamepad layout editor and the TV settings. */
@RunWith(RobolectricTestRunner.class)
public class StreamSettingsTest {

    private static Spinner spinner(StreamSession session, int id) {
        return session.activity.findViewById(id);
    }

    /** Picks the item; false while the spinner does not list it. */
    private static boolean choose(Spinner spinner, String item) {
        // Compares each listed item with equals, so the item must be the exact string the adapter
        // holds. The first match wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Calling equals on the given item keeps this false, rather than throwing, when nothing is
     * selected.
     */
    private static boolean shows(StreamSession session, int spinnerId, String item) {
        return item.equals(spinner(session, spinnerId).getSelectedItem());
    }

    /**
     * True if any message so far has the id. With a null key only the id counts; otherwise the
     * field must equal value, so an Integer 30 does not match a stored Double 30.0.
     */
    private static boolean received(StreamSession session, String id, String key, Object value) {
        return session.computer.getReceived().stream()
                .anyMatch(m -> m.optString("id").equals(id) && (key == null || value.equals(m.opt(key))));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so it reaches views outside any one fragment.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void graphicsChangesReachTheComputerAndItsStateComesBack() throws Exception {
        try (StreamSession session = StreamSession.running()) {
            View settings = session.open(R.id.settings_menu_item, StreamSettingsFragment.class).requireView();
            // The manual policy is found by its localized caption. fps_dropdown showing confirms
            // that the pane has switched to its manual controls.
            String manual = session.activity.getString(R.string.policy_manual_name);
            StreamSession.waitFor(() -> choose(spinner(session, R.id.quality_policy_dropdown), manual)
                    && spinner(session, R.id.fps_dropdown).isShown(), "manual quality");

            // Each choice is retried until the matching command has reached the computer: fps 30,
            // the low-quality command, and apply_scale with preset 2 for 1280x720.
            StreamSession.waitFor(() -> choose(spinner(session, R.id.fps_dropdown), "30.0")
                    && received(session, "set_fps", "fps", 30), "set_fps");
            StreamSession.waitFor(() -> choose(spinner(session, R.id.quality_value_dropdown), "LOW")
                    && received(session, "set_lowquality", null, null), "set_lowquality");
            StreamSession.waitFor(() -> choose(spinner(session, R.id.resolution_dropdown), "1280x720")
                    && received(session, "apply_scale", "preset", 2), "apply_scale");

            // A new graphics pane shows the state the computer reports back.
            StreamSession.waitFor(() -> {
                // Each poll reopens the graphics pane and idles so that a fresh pane is built from
                // the reported state.
                settings.findViewById(R.id.graphics_pane).performClick();
                StreamSession.idle();
                return shows(session, R.id.fps_dropdown, "30.0") && shows(session, R.id.quality_value_dropdown, "LOW")
                        && shows(session, R.id.resolution_dropdown, "1280x720");
            }, "the computer's new state");
        }
    }

    @Test
    public void showingTheComputersStateSendsNothingBack() throws Exception {
        try (StreamSession session = StreamSession.running()) {
            View settings = session.open(R.id.settings_menu_item, StreamSettingsFragment.class).requireView();
            // 60.0 is the fps the pane shows first.
            StreamSession.waitFor(() -> shows(session, R.id.fps_dropdown, "60.0"), "the graphics pane");
            StreamSession.idle();
            // Its clients request goes out after anything the shown state could have sent (the
            // settings and the graphics pane sent one each).
            settings.findViewById(R.id.transfer_control_pane).performClick();
            for (int i = 0; i < 3; i++) {
                session.await("clients");
            }
            // Merely showing the state must not have sent any of these three changes.
            for (String change : List.of("set_fps", "apply_scale", "set_highquality")) {
                assertFalse(change, received(session, change, null, null));
            }
        }
    }

    /** Another client of the stream: the app's signalling client, answering with a plain stand-in peer. */
    private static void joinSecondClient() {
        // One-element arrays let the anonymous callbacks reach the peer and the signalling client,
        // which are assigned after the callbacks are written.
        PeerConnection[] peer = new PeerConnection[1];
        StompSignalingServerClient[] signalling = new StompSignalingServerClient[1];
        // Serves both for applying the offer and for creating the answer. Once an answer is
        // created, it is set locally and sent through signalling.
        SdpObserver answering = new SdpObserver() {
            public void onCreateSuccess(SessionDescription answer) {
                peer[0].setLocalDescription(this, answer);
                signalling[0].sendAnswerSdp(answer);
            }

            public void onSetSuccess() {
            }

            public void onCreateFailure(String error) {
            }

            public void onSetFailure(String error) {
            }
        };
        // Joins under the stream's server id. On connecting to the room it builds a peer from the
        // given ICE servers, applies the offer and creates an answer.
        signalling[0] = new StompSignalingServerClient(StreamSession.SERVER_ID, new SignalingServerClient.SignalingEvents() {
            public void onConnectedToRoom(SignalingServerClient.SignalingParameters parameters) {
                peer[0] = PeerConnectionFactory.builder().createPeerConnectionFactory().createPeerConnection(
                        new PeerConnection.RTCConfiguration(parameters.iceServers), new PeerConnection.Observer() {
                            public void onIceCandidate(IceCandidate candidate) {
                            }

                            public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
                            }

                            public void onDataChannel(DataChannel channel) {
                            }

                            public void onAddStream(MediaStream stream) {
                            }
                        });
                peer[0].setRemoteDescription(answering, parameters.offerSdp);
                peer[0].createAnswer(answering, new MediaConstraints());
            }

            public void onRemoteIceCandidate(IceCandidate candidate) {
            }

            public void onChannelError(String description) {
            }
        });
        signalling[0].init();
        // Only the activity's client answers the app's id requests.
        signalling[0].deinit();
    }

    /**
     * Modals appear in the virtual_input_fragment container, so null here means that container
     * holds no fragment.
     */
    private static Fragment modal(StreamSession session) {
        return session.activity.getSupportFragmentManager().findFragmentById(R.id.virtual_input_fragment);
    }

    /** The view shows whole in the window. */
    private static void assertShownWhole(View view) {
        // getGlobalVisibleRect gives the unclipped part. Requiring it to match the full width and
        // height means nothing cuts the view off.
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view.getWidth() + "x" + view.getHeight(), shown.width() + "x" + shown.height());
    }

    /**
     * The small 800x480 dp screen checks that the list rows and modal fit on it.
     */
    @Test
    @Config(qualifiers = "w800dp-h480dp")
    public void controlPassesToTheChosenClientAndThisOneSpectates() throws Exception {
        try (StreamSession session = StreamSession.running()) {
            // Three extra clients, so the list must hold three rows.
            for (int i = 0; i < 3; i++) {
                joinSecondClient();
            }
            View settings = session.open(R.id.settings_menu_item, StreamSettingsFragment.class).requireView();
            // The hint is formatted with a regex as its argument, so the shown local id must be
            // five lowercase letters or digits.
            assertTrue(text(settings, R.id.local_id_container).matches(session.activity.getString(R.string.local_id_hint, "[0-9a-z]{5}")));
            settings.findViewById(R.id.transfer_control_pane).performClick();
            // The list leaves out this client.
            StreamSession.waitFor(() -> {
                RecyclerView list = session.activity.findViewById(R.id.clients_list);
                return list != null && list.isShown() && list.getChildCount() == 3;
            }, "the other clients");
            RecyclerView list = session.activity.findViewById(R.id.clients_list);
            for (int i = 0; i < 3; i++) {
                assertShownWhole(list.getChildAt(i).findViewById(R.id.user_id_textview));
            }
            // The first row's id is later expected in the modal header and the client_set session
            // id. It must not be the local id.
            String other = text(list.getChildAt(0), R.id.user_id_textview);
            assertFalse(text(settings, R.id.local_id_container).endsWith(other));

            list.getChildAt(0).performClick();
            StreamSession.waitFor(() -> modal(session) instanceof ControlTransferModalFragment, "the modal");
            View modal = modal(session).requireView();
            assertEquals(session.activity.getString(R.string.transfer_control_modal_header, other),
                    text(modal, R.id.modal_header));
            RecyclerView modes = modal.findViewById(R.id.transfer_mode_list);
            StreamSession.waitFor(() -> modes.getChildCount() == 2, "both choices");
            for (int i = 0; i < 2; i++) {
                assertShownWhole(modes.getChildAt(i).findViewById(R.id.caption));
                assertShownWhole(modes.getChildAt(i).findViewById(R.id.hint));
            }
            assertShownWhole(modal.findViewById(R.id.reject_btn));
            assertShownWhole(modal.findViewById(R.id.confirm_btn));
            modal.findViewById(R.id.reject_btn).performClick();
            StreamSession.waitFor(() -> modal(session) == null, "the modal to close");

            list.getChildAt(0).performClick();
            StreamSession.waitFor(() -> modal(session) != null, "the modal");
            modal(session).requireView().findViewById(R.id.confirm_btn).performClick();
            StreamSession.waitFor(() -> modal(session) == null && session.shown() instanceof StreamNavigationFragment,
                    "the modal and the settings to close");
            // The session id sent is the server id followed by the chosen client's id.
            assertEquals(StreamSession.SERVER_ID + other, session.await("client_set").getString("session_id"));

            // Reopened settings must show spectator mode and hide both the transfer pane and the
            // gamepad mode pane.
            View spectating = session.open(R.id.settings_menu_item, StreamSettingsFragment.class).requireView();
            StreamSession.waitFor(() -> spectating.findViewById(R.id.spectator_mode_hint).isShown(), "spectator mode");
            assertEquals(View.GONE, spectating.findViewById(R.id.transfer_control_pane).getVisibility());
            assertEquals(View.GONE, spectating.findViewById(R.id.gamepad_mode_pane).getVisibility());
        }
    }

    @Test
    public void statsGamepadModeAndVersionPanes() throws Exception {
        try (StreamSession session = StreamSession.running()) {
            View settings = session.open(R.id.settings_menu_item, StreamSettingsFragment.class).requireView();
            // versionName from the package manager is the value the version hint must show.
            String version = session.activity.getPackageManager().getPackageInfo(session.activity.getPackageName(), 0).versionName;
            assertEquals(session.activity.getString(R.string.version_hint, version), text(settings, R.id.version_hint));

            // The quality report joins the computer's stats with the connection's.
            settings.findViewById(R.id.stats_pane).performClick();
            StreamSession.waitFor(() -> session.activity.findViewById(R.id.statsField) != null
                    && text(session.activity, R.id.statsField).contains("Candidate type: host"), "the stats");
            String stats = text(session.activity, R.id.statsField);
            // Passing stats as the message prints the whole report if either part is missing.
            assertTrue(stats, stats.contains("GPU: Stand-in") && stats.contains("Resolution: 1920*1080"));

            settings.findViewById(R.id.gamepad_mode_pane).performClick();
            String xbox = session.activity.getString(R.string.xbox_name);
            StreamSession.waitFor(() -> session.activity.findViewById(R.id.gamepad_mode_dropdown) != null
                    && shows(session, R.id.gamepad_mode_dropdown, xbox), "the gamepad mode");
            // The pane ignores the selection its own drawing makes, on the next layout pass.
            StreamSession.idle();
            StreamSession.idle();
            // Choosing PlayStation must switch the hardware gamepad to DUALSHOCK, which a toast
            // reports.
            assertTrue(choose(spinner(session, R.id.gamepad_mode_dropdown), session.activity.getString(R.string.playstation_name)));
            StreamSession.waitFor(() -> "Hardware gamepad is in DUALSHOCK mode".equals(ShadowToast.getTextOfLatestToast()), "DUALSHOCK mode");
        }
    }

    /**
     * drag passes each event straight into dispatch without recycling it.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * Drags from the view's point (x, y) in two halves through its parent, which hands the view
     * coordinates of its own; a layout pass runs between the two moves, as on a device.
     */
    private static void drag(View view, float x, float y, float dx, float dy) {
        View parent = (View) view.getParent();
        // getX and getY include any translation, so a control already moved by an earlier drag is
        // hit where it now is.
        x += view.getX();
        y += view.getY();
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2));
        StreamSession.idle();
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + dx, y + dy));
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + dx, y + dy));
        StreamSession.idle();
    }

    @Test
    public void gamepadLayoutEditorSavesResetsAndCancels() throws Exception {
        try (StreamSession session = StreamSession.running()) {
            View settings = session.open(R.id.settings_menu_item, StreamSettingsFragment.class).requireView();
            settings.findViewById(R.id.gamepad_mode_pane).performClick();
            StreamSession.waitFor(() -> session.activity.findViewById(R.id.layout_edit) != null, "the gamepad mode pane");
            View editor = session.open(R.id.layout_edit, VirtualGamepadEditFragment.class).requireView();
            GamepadEditableControl l1 = editor.findViewById(R.id.vgamepad_l1_btn);
            GamepadEditableControl r1 = editor.findViewById(R.id.vgamepad_r1_btn);
            // Both width and x must be non-zero, which shows the layout has placed L1.
            StreamSession.waitFor(() -> l1.getWidth() > 0 && l1.getX() > 0, "the layout");
            float x = l1.getX();
            int width = editor.getWidth();

            // Grabbing L1 at (2, 2) moves it by (20, 10). Grabbing R1 at its bottom-right corner
            // resizes it instead, so in the saved layout R1 is 20 px wider than L1 relative to the
            // editor width.
            drag(l1, 2, 2, 20, 10);
            drag(r1, r1.getWidth() - 1, r1.getHeight() - 1, 20, 10);
            // The hidden switch inside START disables it, which is saved as not enabled.
            editor.findViewById(R.id.vgamepad_start_btn).findViewById(R.id.hiddenSwitch).performClick();
            SeekBar opacity = editor.findViewById(R.id.opacityBar1);
            // x lies 35% of the way along the track between the paddings, so the tap sets alpha
            // 0.35 on the controls container.
            float at35 = opacity.getPaddingLeft() + 0.35f * (opacity.getWidth() - opacity.getPaddingLeft() - opacity.getPaddingRight());
            opacity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at35, opacity.getHeight() / 2f));
            opacity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at35, opacity.getHeight() / 2f));
            View controls = editor.findViewById(R.id.activeElementsContainer);
            assertEquals(0.35f, controls.getAlpha(), 1e-4);
            editor.findViewById(R.id.save_btn).performClick();

            // The layout is stored as JSON and the alpha as a float in this preference file.
            SharedPreferences preferences = session.activity.getSharedPreferences(
                    session.activity.getString(R.string.pref_file_name), Context.MODE_PRIVATE);
            VirtualGamepadLayout saved = new Gson().fromJson(
                    preferences.getString("ru.telvolin.remoteplay.gamepad_layout", null), VirtualGamepadLayout.class);
            // Positions are saved as fractions of the editor width, so L1's new x is (x + 20) /
            // width.
            assertEquals((x + 20) / width, saved.getLeftTopBtn().getXPercent(), 1e-4);
            assertEquals(saved.getLeftTopBtn().getWidthPercent() + 20f / width, saved.getRightTopBtn().getWidthPercent(), 1e-4);
            assertFalse(saved.getStartBtn().isEnabled());
            assertEquals(0.35f, preferences.getFloat("ru.telvolin.remoteplay.gamepad_alpha", 0), 1e-4);
            assertEquals(session.activity.getString(R.string.saved_message), ShadowToast.getTextOfLatestToast());

            String defaults = session.activity.getString(R.string.default_gamepad_layout);
            // Reset writes the default layout string before any save, shows START again and
            // restores alpha 0.8 with progress 80.
            editor.findViewById(R.id.clearBtn).performClick();
            assertEquals(defaults, preferences.getString("ru.telvolin.remoteplay.gamepad_layout", null));
            assertTrue(editor.findViewById(R.id.vgamepad_start_btn).isShown());
            assertEquals(0.8f, controls.getAlpha(), 1e-4);
            assertEquals(80, opacity.getProgress());
            // Saving after the reset stores alpha 0.8. The layout saved at this point is kept to
            // check the cancel against.
            editor.findViewById(R.id.save_btn).performClick();
            assertEquals(0.8f, preferences.getFloat("ru.telvolin.remoteplay.gamepad_alpha", 0), 1e-4);
            String reset = preferences.getString("ru.telvolin.remoteplay.gamepad_layout", null);

            drag(l1, 2, 2, 20, 10);
            // Cancelling returns to the settings without saving the last drag, so the stored
            // layout must stay as it was.
            session.open(R.id.cancel_btn, StreamSettingsFragment.class);
            assertEquals(reset, preferences.getString("ru.telvolin.remoteplay.gamepad_layout", null));
        }
    }

    @Test
    public void theEditorsFactoryMakesTheEditor() {
        // Hosts the editor from newInstance in a bare FragmentActivity, outside any stream
        // session.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VirtualGamepadEditFragment.newInstance()).commitNow();
        assertNotNull(controller.get().findViewById(R.id.opacityBar1));
        controller.pause().stop().destroy();
    }

    @Test
    public void tvSettingsOpenWithTheCenterKeyAndSendTheirChanges() throws Exception {
        try (StreamSession session = StreamSession.running()) {
            // An ACTION_UP of DPAD_CENTER from a D-pad must open the TV settings.
            session.activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0, 0,
                    0, 0, 0, InputDevice.SOURCE_DPAD));
            StreamSession.waitFor(() -> session.shown() instanceof TvSettingsFragment, "the TV settings");
            TvSettingsFragment tv = (TvSettingsFragment) session.shown();
            // screen reads the newest child preference fragment, which changes when a sub-screen
            // opens.
            StreamSession.waitFor(() -> screen(tv).findPreference("tv_prefs_graphics") != null, "the root screen");
            screen(tv).findPreference("tv_prefs_graphics").performClick();
            StreamSession.waitFor(() -> screen(tv).findPreference("tv_prefs_quality_policy") != null, "the graphics screen");

            ListPreference policy = screen(tv).findPreference("tv_prefs_quality_policy");
            ListPreference fps = screen(tv).findPreference("tv_prefs_fps");
            // The policy enables once control of quality is known, while fps must stay disabled
            // until MANUAL is chosen.
            StreamSession.waitFor(policy::isEnabled, "control of the quality");
            assertFalse(fps.isEnabled());
            // callChangeListener runs the preference's change listener with the value, as a user
            // choice would.
            policy.callChangeListener("MANUAL");
            StreamSession.waitFor(fps::isEnabled, "manual quality");
            fps.callChangeListener("30.0");
            // The summary changing to 30.0 is the sign that the computer's new fps has come back.
            StreamSession.waitFor(() -> "30.0".equals(String.valueOf(fps.getSummary())), "the computer's new fps");
            assertTrue(received(session, "set_fps", "fps", 30));
        }
    }

    private static PreferenceFragmentCompat screen(TvSettingsFragment tv) {
        // The last fragment in the child manager's list is taken to be the screen on display. An
        // empty list makes this throw.
        List<Fragment> screens = tv.getChildFragmentManager().getFragments();
        return (PreferenceFragmentCompat) screens.get(screens.size() - 1);
    }
}
