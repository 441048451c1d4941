/*
 * Robolectric tests that drive a running stream session through each input path and check the JSON
 * messages its computer side receives. The touch helpers dispatch single-pointer MotionEvents to
 * views. The key, stick and fromGamepad helpers build gamepad-sourced events and attach a named
 * shadow device to them. Each stream test opens a session in try-with-resources, acts on views and
 * then polls with session.await or StreamSession.waitFor, because the messages arrive
 * asynchronously. The last test works without a session: it registers a MouseMoves subscriber on
 * the default EventBus and unregisters it in finally so later tests do not see it.
 */
package ru.telvolin.remoteplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowToast;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.StreamSession;
import ru.telvolin.remoteplay.input.HardwareGamepadHandler;
import ru.telvolin.remoteplay.input.event.MouseMoveEvent;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.ui.virtualgamepad.VirtualGamepadFragment;

/** Touch mouse, virtual gamepad, virtual touchpad and hardware gamepad over a running stream. */
@RunWith(RobolectricTestRunner.class)
public class StreamInputTest {

    /**
     * Builds a one-pointer event at (x, y) with down and event times of 0 and no meta state,
     * dispatches it, then recycles it. It returns whether the view consumed the event, which lets
     * waitFor poll until touches start being taken.
     */
    private static boolean touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean used = view.dispatchTouchEvent(event);
        event.recycle();
        return used;
    }

    /**
     * The tests below read indices 1, 3, 4 and 12 of this array as B, the top cluster button, L1
     * and D-pad up.
     */
    private static JSONArray buttons(JSONObject gamepadMessage) {
        return gamepadMessage.optJSONObject("state").optJSONArray("buttons");
    }

    @Test
    public void touchOnTheOverlayClicksTheComputersMouseAndTheMenuToggles() throws Exception {
        try (StreamSession session = StreamSession.running()) {
            View area = session.activity.findViewById(R.id.mainLayout);
            // Touches count once the stream's resolution is known.
            StreamSession.waitFor(() -> touch(area, MotionEvent.ACTION_DOWN, 200, 300), "a touch to be taken");
            touch(area, MotionEvent.ACTION_UP, 200, 300);

            // Matching on x = 200 picks this tap's move out of any moves already received. The
            // same message must carry the view's own width and a frame width of 1920.
            JSONObject move = session.await("mousemove", m -> m.optJSONObject("data").optInt("x") == 200)
                    .getJSONObject("data");
            assertEquals(300, move.getInt("y"));
            assertEquals(area.getWidth(), move.getInt("width"));
            assertEquals(1920, move.getInt("frameWidth"));
            // A tap gives a press and then a release of button 0.
            assertEquals(0, session.await("mousedown").getJSONObject("data").getInt("button"));
            assertEquals(0, session.await("mouseup").getJSONObject("data").getInt("button"));
            // A quick vertical drag scrolls.
            touch(area, MotionEvent.ACTION_DOWN, 100, 100);
            touch(area, MotionEvent.ACTION_MOVE, 100, 140);
            touch(area, MotionEvent.ACTION_UP, 100, 140);
            // The 40-pixel drag downward, from 100 to 140, comes out as dy = -32, so the wheel
            // runs opposite to the finger and at a different scale.
            assertEquals(-32, session.await("mousewheel").getJSONObject("data").getInt("dy"));
            // A long press that moves drags with the main button; a cancelled drag lets it go.
            touch(area, MotionEvent.ACTION_DOWN, 100, 100);
            // The 1.1 s sleep lets the hold pass the long-press point before any move arrives.
            Thread.sleep(1100);
            touch(area, MotionEvent.ACTION_MOVE, 200, 100);
            assertEquals(0, session.await("mousedown").getJSONObject("data").getInt("button"));
            touch(area, MotionEvent.ACTION_CANCEL, 200, 100);
            assertEquals(0, session.await("mouseup").getJSONObject("data").getInt("button"));

            // The menu starts INVISIBLE, not GONE, and each click on the helper switch flips it
            // between those two states.
            View menu = session.activity.findViewById(R.id.stream_options_menu);
            assertEquals(View.INVISIBLE, menu.getVisibility());
            session.activity.findViewById(R.id.streamHelperSwitch).performClick();
            assertEquals(View.VISIBLE, menu.getVisibility());
            session.activity.findViewById(R.id.streamHelperSwitch).performClick();
            assertEquals(View.INVISIBLE, menu.getVisibility());
        }
    }

    @Test
    public void virtualGamepadControlSendsItsButton() throws Exception {
        try (StreamSession session = StreamSession.running()) {
            // requireView throws if the opened fragment has no view yet.
            View pad = session.open(R.id.virtual_controller_menu_item, VirtualGamepadFragment.class).requireView();
            View l1 = pad.findViewById(R.id.vgamepad_l1_btn);
            // The true result shows the L1 control consumes the touch at (5, 5) near its top-left
            // corner.
            assertTrue(touch(l1, MotionEvent.ACTION_DOWN, 5, 5));
            session.await("gamepad", m -> buttons(m).optInt(4) == 1);
            touch(l1, MotionEvent.ACTION_UP, 5, 5);
            // equals(0) matches only an Integer 0 held in the array.
            session.await("gamepad", m -> buttons(m).opt(4).equals(0));

            // The button cluster's quarter that is touched picks the button: the top one is Y.
            View cluster = pad.findViewById(R.id.vgamepad_right_btn_cluster);
            // Width stays 0 until a layout pass, and the touch below uses half the width as x, so
            // waiting first puts the touch at the cluster's horizontal centre.
            StreamSession.waitFor(() -> cluster.getWidth() > 0, "the layout");
            // Horizontal centre with y = 2 lands in the top quarter, which must set button index
            // 3.
            touch(cluster, MotionEvent.ACTION_DOWN, cluster.getWidth() / 2f, 2);
            session.await("gamepad", m -> buttons(m).optInt(3) == 1);
            // A stick dragged to its right edge tilts fully right.
            View stick = pad.findViewById(R.id.vgamepad_left_stick);
            // A down at the centre and a move to x = width give full deflection, read back as
            // axes[0] == 1.0.
            touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth() / 2f, stick.getHeight() / 2f);
            touch(stick, MotionEvent.ACTION_MOVE, stick.getWidth(), stick.getHeight() / 2f);
            session.await("gamepad", m -> m.optJSONObject("state").optJSONArray("axes").optDouble(0) == 1.0);
            // A gesture the system cancels lets the stick go.
            touch(stick, MotionEvent.ACTION_CANCEL, stick.getWidth(), stick.getHeight() / 2f);
            // A cancel must bring the X axis back to exactly 0.0.
            session.await("gamepad", m -> m.optJSONObject("state").optJSONArray("axes").optDouble(0) == 0.0);
        }
    }

    /**
     * Collects, in order, the enable flags of mouse_capture messages at index from and later, so a
     * step counts only what followed it.
     */
    private static List<Boolean> captures(StreamSession session, int from) {
        List<JSONObject> received = session.computer.getReceived();
        return received.subList(from, received.size()).stream().filter(m -> m.optString("id").equals("mouse_capture"))
                .map(m -> m.optBoolean("enable")).collect(Collectors.toList());
    }

    /**
     * The local cursor is placed by its FrameLayout left margin, so that margin serves as its x
     * position. The cast fails if its parent gives other layout params.
     */
    private static int cursorX(View cursor) {
        return ((FrameLayout.LayoutParams) cursor.getLayoutParams()).leftMargin;
    }

    @Test
    public void touchpadDragMovesTheCursorAndClosingHandsTheCursorBack() throws Exception {
        try (StreamSession session = StreamSession.running()) {
            // Records the message count before opening so that captures sees only what the
            // touchpad caused.
            int opening = session.computer.getReceived().size();
            session.open(R.id.virtual_trackpad_menu_item, VirtualTouchpadFragment.class);
            View cursor = session.activity.findViewById(R.id.cursor);
            // Waits for exactly one capture message, which must be the disabling one.
            StreamSession.waitFor(() -> cursor.isShown() && captures(session, opening).size() == 1, "the local cursor");
            // The computer hides its own cursor while the local one shows.
            assertEquals(List.of(false), captures(session, opening));

            View pad = session.activity.findViewById(R.id.trackpad_area);
            int start = cursorX(cursor);
            touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
            // A one-element array lets the lambda move x 30 pixels further right on each retry
            // until the cursor's margin changes.
            float[] x = {100};
            // Moves count once the stream's resolution is known.
            StreamSession.waitFor(() -> touch(pad, MotionEvent.ACTION_MOVE, x[0] += 30, 100) && cursorX(cursor) != start,
                    "the cursor to move");
            int moved = cursorX(cursor);
            assertTrue(moved > start);
            // The x sent to the computer must equal the new local margin, tying the sent position
            // to the drawn one.
            session.await("mousemove", m -> m.optJSONObject("data").optInt("x") == moved);
            touch(pad, MotionEvent.ACTION_UP, x[0], 100);

            int closing = session.computer.getReceived().size();
            session.activity.findViewById(R.id.close_btn).performClick();
            // Closing must bring exactly two capture messages.
            StreamSession.waitFor(() -> !cursor.isShown() && captures(session, closing).size() == 2, "the touchpad to close");
            // The overlay and the hidden local cursor both turn the computer's cursor back on.
            assertEquals(List.of(true, true), captures(session, closing));
        }
    }

    @Test
    public void hardwareGamepadSendsKeysAndHoldingOptionsSwitchesToMouseMode() throws Exception {
        try (StreamSession session = StreamSession.running()) {
            // key builds a gamepad-sourced ACTION_DOWN, and B must set button index 1 to 1.
            session.activity.dispatchKeyEvent(key(KeyEvent.KEYCODE_BUTTON_B, 0));
            session.await("gamepad", m -> buttons(m).opt(1).equals(1));
            // A remote's D-pad is the pad's D-pad; a move on the touch screen is no pad input.
            session.activity.dispatchKeyEvent(fromGamepad(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP,
                    0, 0, 1, 0, 0, InputDevice.SOURCE_DPAD)));
            session.await("gamepad", m -> buttons(m).opt(12).equals(1));
            // A touchscreen-sourced generic motion must not be consumed, as the false return
            // shows.
            MotionEvent touchMove = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0);
            touchMove.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            assertFalse(session.activity.dispatchGenericMotionEvent(touchMove));

            // Holding Options (start) for 1.5 s moves XBOX mode on to MOUSE mode.
            int[] repeat = {0};
            // Each poll sends another START down with a growing repeat count, imitating a held
            // key, until the toast names MOUSE mode.
            StreamSession.waitFor(() -> {
                session.activity.dispatchKeyEvent(key(KeyEvent.KEYCODE_BUTTON_START, repeat[0]++));
                return "Hardware gamepad is in MOUSE mode".equals(ShadowToast.getTextOfLatestToast());
            }, "mouse mode");

            View cursor = session.activity.findViewById(R.id.cursor);
            // In mouse mode the local cursor shows, and a full right tilt must move its margin
            // right.
            StreamSession.waitFor(cursor::isShown, "the local cursor");
            int start = cursorX(cursor);
            session.activity.dispatchGenericMotionEvent(stick(1f));
            StreamSession.waitFor(() -> cursorX(cursor) > start, "the cursor to move");
            // Centring the stick ends the movement. The mousemove sent must land to the right of
            // the starting margin.
            session.activity.dispatchGenericMotionEvent(stick(0f));
            session.await("mousemove", m -> m.optJSONObject("data").optInt("x") > start);
        }
    }

    /**
     * EventBus subscriber that records every MouseMoveEvent. The copy-on-write list lets the test
     * thread read it while the posting thread adds to it.
     */
    public static class MouseMoves {
        final List<MouseMoveEvent> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onMove(MouseMoveEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void aHardwareGamepadStartedInMouseModeMovesTheMouse() {
        MouseMoves moves = new MouseMoves();
        EventBus.getDefault().register(moves);
        // Built directly in MOUSE mode, with no stream session running.
        HardwareGamepadHandler handler = new HardwareGamepadHandler(GamepadMode.MOUSE);
        try {
            handler.dispatchMotionEvent(stick(1f));
            StreamSession.waitFor(() -> !moves.seen.isEmpty(), "a mouse move");
            // A full right tilt of 1.0 gives a first dx of 20.
            assertEquals(20, moves.seen.get(0).getDx());
        } finally {
            // The centred stick moves nothing more.
            handler.dispatchMotionEvent(stick(0f));
            EventBus.getDefault().unregister(moves);
        }
    }

    /** The handler asks the event's device for its product id. */
    private static <T extends InputEvent> T fromGamepad(T event) {
        ((ShadowInputEvent) Shadow.extract(event)).setDevice(ShadowInputDevice.makeInputDeviceNamed("gamepad"));
        return event;
    }

    /**
     * Down event with the given repeat count, meta state 0, device id 1, scan code 0, flags 0 and
     * gamepad source.
     */
    private static KeyEvent key(int code, int repeat) {
        return fromGamepad(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, repeat, 0, 1, 0, 0, InputDevice.SOURCE_GAMEPAD));
    }

    /**
     * One-pointer joystick ACTION_MOVE whose X axis is the only axis set. It has x and y precision
     * 1, device id 1, and zero meta state, button state, edge flags and flags.
     */
    private static MotionEvent stick(float x) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(MotionEvent.AXIS_X, x);
        return fromGamepad(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {properties},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 1, 0, InputDevice.SOURCE_JOYSTICK, 0));
    }
}
