/*
 * Shows a dropdown for choosing the gamepad mode and keeps it in step with the mode reported over
 * the event bus. Once its view exists, the fragment registers, posts a GamepadModeRequest and
 * waits. Each GamepadModeResponse stores the mode and rebuilds the dropdown through renderState. A
 * user pick is mapped from its caption back to a mode and posted as a ChangeGamepadModeRequest,
 * and the layout edit control posts a GamepadEditRequest. The fragment is registered only between
 * onViewCreated and onDestroyView.
 */
package ru.telvolin.remoteplay.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GamepadModeFragment extends Fragment {
    /**
     * Each response replaces this before renderState reads it, so this default is never what the
     * dropdown shows.
     */
    private GamepadMode mode = GamepadMode.DUALSHOCK;
    private Map<GamepadMode, String> modeCaptions;
    /**
     * One listener instance, detached and reattached by every renderState call.
     */
    private ModeSelectedHandler modeSelectedHandler = new ModeSelectedHandler();

    /**
     * Turns off focus on a spinner's dropdown window by reflecting on two private fields, both
     * named mPopup, so opening the list does not move window focus to the popup. It acts only when
     * the spinner's popup is a ListPopupWindow that holds a PopupWindow. If a field is missing or
     * cannot be read, the exception is printed and the spinner is left as it was.
     */
    public static void avoidSpinnerDropdownFocus(Spinner spinner) {
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            Object popupWindow = popup.get(spinner);
            if (popupWindow instanceof ListPopupWindow) {
                Field popupField = ListPopupWindow.class.getDeclaredField("mPopup");
                popupField.setAccessible(true);

                Object window = popupField.get(popupWindow);
                if (window instanceof PopupWindow) {
                    ((PopupWindow) window).setFocusable(false);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static GamepadModeFragment newInstance() {
        return new GamepadModeFragment();
    }

    private void renderState() {
        // The listener is detached while the adapter and selection change, and the selection
        // applies at once, so redrawing from a response does not send a change request back.
        Spinner gamepadModeDropdown = requireView().findViewById(R.id.gamepad_mode_dropdown);
        gamepadModeDropdown.setOnItemSelectedListener(null);
        avoidSpinnerDropdownFocus(gamepadModeDropdown);

        // Captions are sorted alphabetically, so list order does not depend on HashMap order; for
        // example captions B, A, C become A, B, C, and the mode captioned B sits at position 1.
        List<String> captions = modeCaptions.values().stream().sorted().collect(Collectors.toList());

        gamepadModeDropdown.setAdapter(new ArrayAdapter<String>(getContext(),
                R.layout.settings_spinner_item,
                R.id.item_value,
                captions));
        // The position is found by caption because the adapter holds strings, not modes.
        gamepadModeDropdown.setSelection(captions.indexOf(modeCaptions.get(mode)), false);
        gamepadModeDropdown.setOnItemSelectedListener(modeSelectedHandler);
    }

    public GamepadModeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gamepad_mode, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from it, so
     * the rebuild touches views on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGamepadMode(GamepadModeResponse message) {
        mode = message.getValue();
        renderState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        modeCaptions = SettingHelpers.getGamepadModeCaptions(getContext());

        SettingHelpers.getGamepadModes();

        // Registering before the request is posted lets the reply find this subscriber; the
        // dropdown stays empty until that reply arrives.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new GamepadModeRequest());

        requireView().findViewById(R.id.layout_edit).setOnClickListener(v -> {
            EventBus.getDefault().post(new GamepadEditRequest());
        });
    }

    private class ModeSelectedHandler implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof String) {
                String captionSelected = (String)item;
                // Reverse lookup from caption to mode over the map's entries. A caption with no
                // match throws a RuntimeException, and with duplicate captions findFirst returns
                // whichever entry the HashMap yields first.
                GamepadMode gamepadModeSelected = modeCaptions.entrySet().stream().filter(e -> e.getValue().equals(captionSelected)).map(e -> e.getKey()).findFirst().orElseThrow(RuntimeException::new);
                EventBus.getDefault().post(new ChangeGamepadModeRequest(gamepadModeSelected));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
