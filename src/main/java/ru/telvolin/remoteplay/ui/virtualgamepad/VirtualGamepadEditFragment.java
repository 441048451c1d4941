/*
 * Edits the on-screen gamepad layout: it reads the saved layout JSON and alpha from shared
 * preferences, then places each of the ten controls in the active area using percentages of the
 * root view's size. Dragging a placeholder from the hidden area into the active area shows that
 * control centred on the drop point. Dropping a placeholder back on the hidden area shows the
 * placeholder again. Saving turns each control's current position and size back into percentages
 * and writes the JSON and alpha. An event bus carries control selection, hide/show changes and the
 * gamepad mode; it is registered in onViewCreated and unregistered in onDestroyView.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.Gson;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadControlSelected;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadControlVisibilityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.view.MotionEventCompat;

public class VirtualGamepadEditFragment extends Fragment {

    private static final String TAG = VirtualGamepadEditFragment.class.getName();

    /**
     * Added in pixels to both the width and the height of every control when a layout is applied;
     * at density 2 it adds 32 px.
     */
    private static final float CARD_END_OFFSET_DIP = 16;

    // Each active control id mapped to its placeholder in the hidden elements area
    private final static Map<Integer, Integer> hiddenElementIdByActiveElementId =
        Stream.of(
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_start_btn, R.id.hidden_start_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_l1_btn, R.id.hidden_lb_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_l2_btn, R.id.hidden_lt_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_r1_btn, R.id.hidden_rb_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_dpad, R.id.hidden_dpad_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_right_btn_cluster, R.id.hidden_rightButtons_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_r2_btn, R.id.hidden_rt_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_right_stick, R.id.hidden_rightStick_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_left_stick, R.id.hidden_leftStick_element),
            new AbstractMap.SimpleEntry<>(R.id.vgamepad_back_btn, R.id.hidden_back_element)
        ).collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * Target for drops from the hidden area; its alpha is the opacity that the seek bar controls.
     */
    private FrameLayout activeElementsContainer;

    /**
     * Holds one placeholder per active control and takes drops that return a placeholder to it.
     */
    private ConstraintLayout hiddenControlsContainer;

    /**
     * The layout that onStart and clearLayout apply; onViewCreated sets it from preferences or
     * from the default string resource.
     */
    private VirtualGamepadLayout virtualGamepadLayout;

    /**
     * Filled by applyViewPosition each time a layout is applied; selection changes and root-view
     * clicks walk it to set each control's active state.
     */
    private final List<GamepadEditableControl> controls = new ArrayList<>();
    private final List<GamepadEditableControl> hiddenControls = new ArrayList<>();

    private SeekBar opacityBar;
    /**
     * The alpha most recently applied to the active area, and the value saveLayout writes.
     */
    private float activeElementsAlpha;

    /**
     * The arguments bundle is set but left empty; the fragment reads all its state from
     * preferences.
     */
    public static VirtualGamepadEditFragment newInstance() {
        VirtualGamepadEditFragment fragment = new VirtualGamepadEditFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_edit_gamepad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SharedPreferences sharedPreferences = getContext().getSharedPreferences(getString(R.string.pref_file_name),
            Context.MODE_PRIVATE);
        String virtualGamepadLayoutDescription = sharedPreferences.getString("ru.telvolin.remoteplay.gamepad_layout",
            getString(R.string.default_gamepad_layout));

        // Gson fills a VirtualGamepadLayout from the JSON; the saved string and the default share
        // the same shape, so either loads here.
        virtualGamepadLayout = new Gson().fromJson(virtualGamepadLayoutDescription, VirtualGamepadLayout.class);

        hiddenControlsContainer = requireView().findViewById(R.id.unusedElementsContainer);
        hiddenControlsContainer.setOnDragListener(new HiddenElementsAreaDragListener());

        activeElementsContainer = requireView().findViewById(R.id.activeElementsContainer);
        activeElementsContainer.setOnDragListener(new ActiveAreaDragListener());

        // Each placeholder gets its own listener instance, so the first-move flag is kept per
        // placeholder.
        hiddenElementIdByActiveElementId.values().forEach(idHiddenElement -> {
            View hiddenElementView = requireView().findViewById(idHiddenElement);
            hiddenElementView.setOnTouchListener(new HiddenElementTouchListener());
        });

        requireView().findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            NavHostFragment.findNavController(this).navigateUp();
        });

        requireView().findViewById(R.id.close_btn).setOnClickListener(v -> {
            NavHostFragment.findNavController(this).navigateUp();
        });

        requireView().findViewById(R.id.save_btn).setOnClickListener(v -> {
            saveLayout();
        });

        requireView().findViewById(R.id.clearBtn).setOnClickListener(v -> {
            clearLayout();
        });

        // Shows or hides the button bar and the hidden area together, and picks the icon to match:
        // an open eye when they become visible and a crossed-out eye when they become invisible.
        requireView().findViewById(R.id.controlsBtn).setOnClickListener(v -> {
            View buttonsContainer = requireView().findViewById(R.id.buttonsContainer);
            int newVisibility = buttonsContainer.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
            buttonsContainer.setVisibility(newVisibility);
            buttonsContainer.invalidate();

            hiddenControlsContainer.setVisibility(newVisibility);
            hiddenControlsContainer.invalidate();

            ImageView imageView = (ImageView) v;
            Drawable iconDrawable = newVisibility == View.VISIBLE ?
                AppCompatResources.getDrawable(getContext(), R.drawable.ic_open_eye)
                : AppCompatResources.getDrawable(getContext(), R.drawable.ic_eye_crossed_out);
            imageView.setImageDrawable(iconDrawable);
        });

        // Falls back to 0.8 when no alpha has been saved; the seek bar is then set to the alpha
        // times 100, with the cast truncating, so 0.8 gives 80.
        float initialActiveElementsAlpha = sharedPreferences.getFloat("ru.telvolin.remoteplay.gamepad_alpha", 0.8F);
        setActiveElementsAlpha(initialActiveElementsAlpha);
        opacityBar = requireView().findViewById(R.id.opacityBar1);
        opacityBar.setOnSeekBarChangeListener(new OpacityChangedListener());
        opacityBar.setProgress((int) (initialActiveElementsAlpha * 100));

        // A click on empty space in the root view clears the active state of every control.
        requireView().setOnClickListener(v -> {
            controls.forEach(control -> control.setActive(false));
        });

        // Registers before posting the request so this fragment is subscribed before any
        // GamepadModeResponse is posted.
        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new GamepadModeRequest());
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSelectedEditableControl(GamepadControlSelected event) {
        // Compares by identity, so only the selected control becomes active and every other one is
        // cleared.
        controls.forEach(control -> control.setActive(control == event.getSelected()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamepadMode(GamepadModeResponse event) {
        // DUALSHOCK gets the PlayStation button art; every other mode gets the Xbox art.
        setPlaystationView(event.getValue() == GamepadMode.DUALSHOCK);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetHiddenEditableControl(GamepadControlVisibilityEvent event) {
        // The event's element id must be a key of the map, because the placeholder is found
        // through it. A hidden control shows its placeholder, and a shown control hides it.
        Integer resourceId = hiddenElementIdByActiveElementId.get(event.getElement().getId());
        View hiddenElement = requireView().findViewById(resourceId);
        hiddenElement.setVisibility(event.isHidden() ? View.VISIBLE : View.INVISIBLE);
        event.getElement().setHidden(event.isHidden());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Deferred with post so the percentages are scaled against the root view's measured size;
        // if run at once, getWidth and getHeight could still be zero.
        requireView().post(() -> {
            applyGamepadLayout(virtualGamepadLayout);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in onViewCreated, so a recreated view registers this
        // fragment again with nothing left over.
        EventBus.getDefault().unregister(this);
    }

    private void setPlaystationView(boolean isPlaystation) {
        Drawable buttonsDrawable = getResources().getDrawable(isPlaystation ?
            R.drawable.ic_gamepad_btns_ps : R.drawable.ic_gamepad_buttons_xbox, getActivity().getTheme());

        // The same drawable goes on the active right cluster and on its placeholder, so both show
        // the same button style.
        GamepadEditableControl rightCluster = requireView().findViewById(R.id.vgamepad_right_btn_cluster);
        rightCluster.getBackgroundImageView().setImageDrawable(buttonsDrawable);
        ImageView hiddenRightCluster = requireView().findViewById(R.id.hidden_rightButtons_element);
        hiddenRightCluster.setImageDrawable(buttonsDrawable);
    }

    /**
     * Converts fractions to pixels against the root view. For example, xPercent 0.1 and
     * widthPercent 0.15 on a 2000 px wide root give a left margin of 200 and a width of 300 plus
     * the card offset; at density 2 that is 332. The casts truncate toward zero.
     */
    private void applyViewPosition(GamepadEditableControl view, ViewPosition position) {
        float leftMargin = position.getXPercent() * requireView().getWidth();
        float topMargin = position.getYPercent() * requireView().getHeight();

        float cardEndDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CARD_END_OFFSET_DIP,
            getResources().getDisplayMetrics());
        float height = position.getHeightPercent() * requireView().getHeight() + cardEndDimension;
        float width = position.getWidthPercent() * requireView().getWidth() + cardEndDimension;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) width, (int) height);
        lp.leftMargin = (int) leftMargin;
        lp.topMargin = (int) topMargin;
        view.setLayoutParams(lp);

        // A disabled entry marks the control hidden and shows its placeholder; an enabled one
        // hides the placeholder.
        view.setHidden(!position.isEnabled());
        // Passes the root size on to the control.
        view.setParentWidth(requireView().getWidth());
        view.setParentHeight(requireView().getHeight());

        Integer resourceId = hiddenElementIdByActiveElementId.get(view.getId());
        View hiddenElementView = requireView().findViewById(resourceId);
        hiddenElementView.setVisibility(position.isEnabled() ? View.INVISIBLE : View.VISIBLE);
        controls.add(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void saveLayout() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(getString(R.string.pref_file_name),
            Context.MODE_PRIVATE);

        // getLayout reads the current views, so the saved layout reflects any drags made since
        // loading.
        String json = new Gson().toJson(getLayout());

        // apply commits to the in-memory preferences at once and writes them to disk in the
        // background.
        sharedPreferences.edit()
            .putString("ru.telvolin.remoteplay.gamepad_layout", json)
            .putFloat("ru.telvolin.remoteplay.gamepad_alpha", activeElementsAlpha)
            .apply();

        Toast.makeText(getContext(), R.string.saved_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the default layout and the 0.8 alpha straight to preferences, then re-applies the
     * layout and shows the 0.8 alpha on the controls and the seek bar, as a fresh load does.
     */
    private void clearLayout() {
        // The default layout string is written to preferences unchanged and is parsed again below,
        // so the saved and in-memory layouts match.
        String virtualGamepadLayoutDescription = getString(R.string.default_gamepad_layout);
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(getString(R.string.pref_file_name),
            Context.MODE_PRIVATE);
        sharedPreferences.edit()
            .putString("ru.telvolin.remoteplay.gamepad_layout", virtualGamepadLayoutDescription)
            .putFloat("ru.telvolin.remoteplay.gamepad_alpha", 0.8F)
            .apply();

        this.virtualGamepadLayout = new Gson().fromJson(virtualGamepadLayoutDescription, VirtualGamepadLayout.class);

        applyGamepadLayout(this.virtualGamepadLayout);
        setActiveElementsAlpha(0.8F);
        // A progress change made in code is reported with fromUser false, so the listener skips
        // it; alpha was already set on the line above.
        opacityBar.setProgress(80);
    }

    private void applyGamepadLayout(VirtualGamepadLayout gamepadLayout) {
        Log.i(TAG, "Inflating layout: " + gamepadLayout);

        // Each control has a matching getter, and getLayout writes back through the matching
        // setters in the same order, so load and save cover the same ten controls.
        applyViewPosition(requireView().findViewById(R.id.vgamepad_l2_btn), gamepadLayout.getLeftTrigger());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_r2_btn), gamepadLayout.getRightTrigger());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_l1_btn), gamepadLayout.getLeftTopBtn());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_r1_btn), gamepadLayout.getRightTopBtn());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_dpad), gamepadLayout.getLeftBtnCluster());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_right_btn_cluster), gamepadLayout.getRightBtnCluster());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_left_stick), gamepadLayout.getLeftStick());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_right_stick), gamepadLayout.getRightStick());

        applyViewPosition(requireView().findViewById(R.id.vgamepad_start_btn), gamepadLayout.getStartBtn());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_back_btn), gamepadLayout.getBackBtn());
    }

    private VirtualGamepadLayout getLayout() {
        VirtualGamepadLayout virtualGamepadLayout = new VirtualGamepadLayout();

        // Every saved layout carries this same fixed id.
        virtualGamepadLayout.setId("test");

        virtualGamepadLayout.setLeftTrigger(getViewPosition(requireView().findViewById(R.id.vgamepad_l2_btn)));
        virtualGamepadLayout.setRightTrigger(getViewPosition(requireView().findViewById(R.id.vgamepad_r2_btn)));
        virtualGamepadLayout.setLeftTopBtn(getViewPosition(requireView().findViewById(R.id.vgamepad_l1_btn)));
        virtualGamepadLayout.setRightTopBtn(getViewPosition(requireView().findViewById(R.id.vgamepad_r1_btn)));
        virtualGamepadLayout.setLeftBtnCluster(getViewPosition(requireView().findViewById(R.id.vgamepad_dpad)));
        virtualGamepadLayout.setRightBtnCluster(getViewPosition(requireView().findViewById(R.id.vgamepad_right_btn_cluster)));
        virtualGamepadLayout.setLeftStick(getViewPosition(requireView().findViewById(R.id.vgamepad_left_stick)));
        virtualGamepadLayout.setRightStick(getViewPosition(requireView().findViewById(R.id.vgamepad_right_stick)));

        virtualGamepadLayout.setStartBtn(getViewPosition(requireView().findViewById(R.id.vgamepad_start_btn)));
        virtualGamepadLayout.setBackBtn(getViewPosition(requireView().findViewById(R.id.vgamepad_back_btn)));

        return virtualGamepadLayout;
    }

    /**
     * Reverses applyViewPosition. Position is the control's x and y over the root size, and size
     * is the background image view's size over the root size. The fifth value is that image's
     * width over its height; 300 by 150 gives 2.0. The last value is true when the control is not
     * hidden.
     */
    private ViewPosition getViewPosition(GamepadEditableControl gamepadControl) {
        return new ViewPosition(
            gamepadControl.getX() / getView().getWidth(),
            gamepadControl.getY() / getView().getHeight(),
            (float) gamepadControl.getBackgroundImageView().getWidth() / getView().getWidth(),
            (float) gamepadControl.getBackgroundImageView().getHeight() / getView().getHeight(),
            (float) gamepadControl.getBackgroundImageView().getWidth()
                / gamepadControl.getBackgroundImageView().getHeight(),
            !gamepadControl.isHidden());
    }

    /**
     * Reverse lookup from a placeholder id to its active control id. It throws RuntimeException
     * when no entry has that value; since each placeholder appears once, at most one entry can
     * match.
     */
    private static Integer findKeyByValue(Integer value, Map<Integer, Integer> map) {
        return map.entrySet()
            .stream()
            .filter(entry -> entry.getValue().equals(value))
            .findFirst()
            .orElseThrow(RuntimeException::new)
            .getKey();
    }

    private class ActiveAreaDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (action) {
                // Returning true on DRAG_STARTED is what lets this view go on receiving the drop
                // for this drag.
                case DragEvent.ACTION_DRAG_STARTED:
                    return true;
                case DragEvent.ACTION_DROP:
                    ClipData data = event.getClipData();
                    // The clip text is the placeholder's view id, written by
                    // HiddenElementTouchListener.
                    Integer idSourceElement = Integer.parseInt(String.valueOf(data.getItemAt(0).getText()));
                    Integer idActiveElement = findKeyByValue(idSourceElement, hiddenElementIdByActiveElementId);
                    GamepadEditableControl droppedControl = requireView().findViewById(idActiveElement);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(droppedControl.getWidth(),
                        droppedControl.getHeight());
                    // Centres the control on the drop point and keeps its current size. A drop at
                    // (500, 300) for a 200 by 100 control gives margins of 400 and 250.
                    layoutParams.leftMargin = (int) event.getX() - droppedControl.getWidth() / 2;
                    layoutParams.topMargin = (int) event.getY() - droppedControl.getHeight() / 2;
                    droppedControl.setLayoutParams(layoutParams);
                    droppedControl.setHidden(false);
                    return true;
                default:
                    break;
            }
            // Other actions return false, which also covers ACTION_DRAG_ENDED and the entered and
            // exited events.
            return false;
        }
    }

    private class HiddenElementTouchListener implements View.OnTouchListener {

        private boolean isFirstMoveEvent;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returns true for every action, so the listener keeps receiving the gesture's later
            // MOVE events after DOWN.
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    // Reset on each new touch, so every gesture can start one drag.
                    this.isFirstMoveEvent = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drag starts only once per touch gesture
                    if (isFirstMoveEvent) {
                        // The placeholder's id goes into the clip as plain text, and both drop
                        // listeners parse it back with Integer.parseInt.
                        ClipData data = ClipData.newPlainText("element", String.valueOf(view.getId()));
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                        view.startDragAndDrop(data, shadowBuilder, null, 0);

                        // The placeholder disappears as soon as the drag begins; a drop on the
                        // hidden area shows it again.
                        view.setVisibility(View.INVISIBLE);

                    }

                    this.isFirstMoveEvent = false;
                    break;
                default:
                    break;
            }

            return true;
        }
    }

    private class HiddenElementsAreaDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View view, DragEvent event) {
            int action = event.getAction();
            switch (action) {
                // Accepting DRAG_STARTED lets the hidden area receive the drop when a placeholder
                // is brought back.
                case DragEvent.ACTION_DRAG_STARTED:
                    return true;
                case DragEvent.ACTION_DROP:
                    ClipData data = event.getClipData();
                    // Here the clip id is used directly as the placeholder view; no mapping to an
                    // active control is needed.
                    Integer id = Integer.parseInt(String.valueOf(data.getItemAt(0).getText()));
                    View hiddenElementView = requireView().findViewById(id);
                    hiddenElementView.setVisibility(View.VISIBLE);
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * All of the active area's children are drawn with the container's alpha; the stored value is
     * what saveLayout persists.
     */
    private void setActiveElementsAlpha(float alpha) {
        activeElementsContainer.setAlpha(alpha);
        activeElementsContainer.invalidate();
        this.activeElementsAlpha = alpha;
    }

    private class OpacityChangedListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change the alpha; code that sets progress, as onViewCreated and
            // clearLayout do, has already applied the alpha itself.
            if (!fromUser) {
                return;
            }

            // Progress is divided by 100, so a progress of 65 becomes an alpha of 0.65.
            float alpha = progress / 100.0f;
            setActiveElementsAlpha(alpha);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
