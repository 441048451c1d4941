/*
 * Shows an on-screen gamepad. Its controls are placed from a saved JSON layout, and all their
 * touches go to one shared VirtualGamepadHandler. onViewCreated creates and inits the handler and
 * parses the layout. It then gives each control a touch listener and the saved alpha, and
 * subscribes to EventBus before asking for the current gamepad mode. onStart defers placement
 * until the root view has a size, because positions are fractions of that size. The mode reply
 * swaps the artwork of the right button cluster, and onDestroyView releases the handler and the
 * subscription.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.Gson;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.VirtualGamepadHandler;
import ru.telvolin.remoteplay.input.VirtualGamepadTouchListener;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VirtualGamepadFragment extends Fragment {

    /**
     * Keys in the app's private preference file: the layout is stored as JSON text and the alpha
     * as a float.
     */
    public static final String GAMEPAD_LAYOUT_PREFERENCE = "ru.telvolin.remoteplay.gamepad_layout";
    public static final String GAMEPAD_ALPHA_PREFERENCE = "ru.telvolin.remoteplay.gamepad_alpha";

    public static final String TAG = VirtualGamepadFragment.class.getName();


    private VirtualGamepadVisualResponseView virtualGamepadVisualResponseView;
    private VirtualGamepadHandler vgh;

    private VirtualGamepadLayout virtualGamepadLayout;

    /**
     * Every control that gets a touch listener and the saved alpha; keep it in step with the views
     * positioned in applyGamepadLayout.
     */
    private final List<Integer> elementIds = Arrays.asList(
            R.id.vgamepad_l1_btn,
            R.id.vgamepad_l2_btn,
            R.id.vgamepad_r1_btn,
            R.id.vgamepad_r2_btn,
            R.id.vgamepad_dpad,
            R.id.vgamepad_right_btn_cluster,
            R.id.vgamepad_left_stick,
            R.id.vgamepad_right_stick,
            R.id.vgamepad_back_btn,
            R.id.vgamepad_start_btn
    );


    //Res must be layed out
    private void applyGamepadLayout(VirtualGamepadLayout vgl) {
        Log.i(TAG, "Inflating layout: " + vgl);
        // Each getter must return a non-null ViewPosition, because applyViewPosition reads it
        // without a check; a layout JSON that lacks a key leaves that field null after Gson
        // parsing.
        applyViewPosition(requireView().findViewById(R.id.vgamepad_l2_btn), vgl.getLeftTrigger());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_r2_btn), vgl.getRightTrigger());

        applyViewPosition(requireView().findViewById(R.id.vgamepad_l1_btn), vgl.getLeftTopBtn());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_r1_btn), vgl.getRightTopBtn());

        applyViewPosition(requireView().findViewById(R.id.vgamepad_dpad), vgl.getLeftBtnCluster());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_right_btn_cluster), vgl.getRightBtnCluster());

        applyViewPosition(requireView().findViewById(R.id.vgamepad_left_stick), vgl.getLeftStick());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_right_stick), vgl.getRightStick());

        applyViewPosition(requireView().findViewById(R.id.vgamepad_start_btn), vgl.getStartBtn());
        applyViewPosition(requireView().findViewById(R.id.vgamepad_back_btn), vgl.getBackBtn());
        //fixme margin from sides??
    }

    private void applyViewPosition(View view, ViewPosition viewPosition) {
        // x, y and height scale with the root view, while width follows from height through the
        // aspect ratio. Example: a 2000x1000 root with xPercent 0.1, heightPercent 0.2 and
        // aspectRatio 1.5 gives leftMargin 200, height 200 and width 300.
        var x = viewPosition.getXPercent() * requireView().getWidth();
        var y = viewPosition.getYPercent() * requireView().getHeight();
        var height = viewPosition.getHeightPercent() * requireView().getHeight();
        var width = viewPosition.getAspectRatio() * height;
        // The int casts drop fractions of a pixel.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, (int) height);
        layoutParams.leftMargin = (int) x;
        layoutParams.topMargin = (int) y;
        view.setLayoutParams(layoutParams);
        // A disabled control becomes INVISIBLE rather than GONE, so it still gets its size and
        // margins.
        view.setVisibility(viewPosition.isEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    public static VirtualGamepadFragment newInstance() {
        var fragment = new VirtualGamepadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setPlaystationView(boolean isPlaystation) {
        // DUALSHOCK selects the PlayStation artwork; any other mode falls back to the Xbox one.
        ImageView button = requireView().findViewById(R.id.vgamepad_right_btn_cluster);
        button.setImageDrawable(getResources().getDrawable(
                isPlaystation ? R.drawable.ic_gamepad_btns_ps : R.drawable.ic_gamepad_buttons_xbox, getActivity().getTheme()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_virtual_gamepad, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the setup from onViewCreated; unregistering stops later mode replies from
        // reaching onGamepadMode, whose requireView call would throw once the view is gone.
        vgh.deinit();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamepadMode(GamepadModeResponse modeResponse) {
        // Delivered on the main thread because it changes a view.
        setPlaystationView(modeResponse.getValue() == GamepadMode.DUALSHOCK);
    }

    @Override
    public void onStart() {
        super.onStart();
        // post waits until the view has been measured; if called directly, getWidth and getHeight
        // may still be zero and every control would collapse to nothing. It relies on
        // virtualGamepadLayout having been set in onViewCreated, which runs earlier.
        requireView().post(() -> applyGamepadLayout(virtualGamepadLayout));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One handler for each view lifetime, paired with deinit in onDestroyView.
        vgh = new VirtualGamepadHandler(getContext());
        vgh.init();

        virtualGamepadVisualResponseView = requireView().findViewById(R.id.vgamepad_feedback);
        requireView().findViewById(R.id.close_btn).setOnClickListener(v -> {
            NavHostFragment.findNavController(this).popBackStack();
        });

        SharedPreferences pref = getContext().getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
        // Without a saved layout, the default JSON from string resources is used.
        String layoutJson = pref.getString(GAMEPAD_LAYOUT_PREFERENCE, getString(R.string.default_gamepad_layout));
        virtualGamepadLayout = new Gson().fromJson(layoutJson, VirtualGamepadLayout.class);
        float defaultGamepadAlpha = pref.getFloat(GAMEPAD_ALPHA_PREFERENCE, 0.8f);

        for (Integer elementId : elementIds) {
            var element = requireView().findViewById(elementId);
            // All listeners share this one handler and this one feedback view.
            element.setOnTouchListener(new VirtualGamepadTouchListener(vgh, virtualGamepadVisualResponseView));
            element.setAlpha(defaultGamepadAlpha);
        }

        EventBus.getDefault().register(this);
        // Registering first lets the reply to this request reach onGamepadMode.
        EventBus.getDefault().post(new GamepadModeRequest());
    }
}
