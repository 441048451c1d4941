/*
 * Lets the user view and change stream quality settings: the quality policy, resolution, quality
 * value and frame rate, each in its own dropdown. Creating the view shows a loader and posts a
 * quality request and a clients request. The replies set lastResponse and isControlling, and each
 * reply calls renderState, which rebuilds all four dropdowns, hides the loader and applies
 * updateUiForPolicy. User selections are posted back as change messages, with one handler type per
 * dropdown. The fragment stays registered from onCreate to onDestroy, and the dropdowns are
 * enabled only while the clients reply says this client is in control.
 */
package ru.telvolin.remoteplay.ui.settings;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeFpsMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityPolicyMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityValueMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeResolutionMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityPolicy;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityValue;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityRequest;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsListResponse;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GraphicsSettingsFragment extends Fragment {
    private final QualityPolicySelectedHandler qualityPolicySelectedHandler = new QualityPolicySelectedHandler();
    private final QualityValueSelectedHandler qualityValueSelectedHandler = new QualityValueSelectedHandler();
    private final ResolutionSelectedHandler resolutionSelectedHandler = new ResolutionSelectedHandler();
    private final FpsSelectedHandler fpsSelectedHandler = new FpsSelectedHandler();
    /**
     * Latest quality reply; it is null until the first one arrives, and renderState draws nothing
     * while it is null.
     */
    private StreamQualityResponse lastResponse;
    /**
     * Maps each caption to its policy. It is rebuilt in onViewCreated before any request is
     * posted, so renderState and the policy handler can use it.
     */
    private Map<String, QualityPolicy> qualityPolicyByName;
    /**
     * False until a clients reply arrives, so the dropdowns start disabled and dimmed to 0.4
     * alpha.
     */
    private boolean isControlling = false;

    /**
     * Clears focusability of the dropdown window by reflection, but only when the spinner holds a
     * ListPopupWindow that wraps a PopupWindow. If a field is missing or unreadable, the exception
     * is printed and the spinner is left as it was.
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

    public static GraphicsSettingsFragment newInstance() {
        return new GraphicsSettingsFragment();
    }

    private void renderState() {
        // A clients response can arrive before the quality response, so nothing is drawn until
        // quality data exists, nor while the fragment has no view (as on a back stack).
        if (lastResponse == null || getView() == null) {
            return;
        }

        Spinner qualityPoliciesSpinner = requireView().findViewById(R.id.quality_policy_dropdown);
        Spinner resolutionSpinner = requireView().findViewById(R.id.resolution_dropdown);
        Spinner qualitySpinner = requireView().findViewById(R.id.quality_value_dropdown);
        Spinner fpsSpinner = requireView().findViewById(R.id.fps_dropdown);

        // Disabling blocks input while another client is in control, and updateUiForPolicy also
        // dims these views to show it.
        qualityPoliciesSpinner.setEnabled(isControlling);
        resolutionSpinner.setEnabled(isControlling);
        qualitySpinner.setEnabled(isControlling);
        fpsSpinner.setEnabled(isControlling);

        avoidSpinnerDropdownFocus(qualityPoliciesSpinner);
        avoidSpinnerDropdownFocus(resolutionSpinner);
        avoidSpinnerDropdownFocus(qualitySpinner);
        avoidSpinnerDropdownFocus(fpsSpinner);

        // Listeners are detached before adapters and selections change, so programmatic selection
        // does not send change messages. They are reattached after each setSelection, which
        // applies at once, so no later layout pass reports it to the reattached listener.
        qualityPoliciesSpinner.setOnItemSelectedListener(null);
        resolutionSpinner.setOnItemSelectedListener(null);
        qualitySpinner.setOnItemSelectedListener(null);
        fpsSpinner.setOnItemSelectedListener(null);

        List<String> qualityPolicyCaptions = new ArrayList<>(qualityPolicyByName.keySet());
        qualityPoliciesSpinner.setAdapter(new ArrayAdapter<String>(getContext(),
                                                R.layout.settings_spinner_item,
                                                R.id.item_value,
                                                qualityPolicyCaptions));

        // The adapter lists the HashMap's captions in its own order, so the selection is the
        // position of the current policy's caption in that same list.
        qualityPoliciesSpinner.setSelection(qualityPolicyCaptions.stream().map(qualityPolicyByName::get)
                .collect(Collectors.toList()).indexOf(lastResponse.getPolicy()), false);
        qualityPoliciesSpinner.setOnItemSelectedListener(qualityPolicySelectedHandler);

        // Each resolution is shown as width x height, so 1920 and 1080 give 1920x1080. Positions
        // follow the order of getPossibleResolutions, which is what lets ResolutionSelectedHandler
        // send only a position.
        resolutionSpinner.setAdapter(new ArrayAdapter<String>(getContext(),
                R.layout.settings_spinner_item,
                R.id.item_value,
                lastResponse
                        .getPossibleResolutions()
                        .stream()
                        .map(r -> r.width + "x" + r.height)
                        .collect(Collectors.toList())));
        // The position is looked up in the unformatted list, which has the same order as the
        // captions, by comparing resolution objects with equals.
        resolutionSpinner.setSelection(lastResponse.getPossibleResolutions().indexOf(lastResponse.getResolution()), false);
        resolutionSpinner.setOnItemSelectedListener(resolutionSelectedHandler);

        // Captions are the QualityValue strings in declaration order, so a constant's index in
        // values() is also its position here.
        qualitySpinner.setAdapter(new ArrayAdapter<CharSequence>(getContext(),
                R.layout.settings_spinner_item,
                R.id.item_value,
                SettingHelpers.getQualityValues()));
        qualitySpinner.setSelection(Arrays.asList(QualityValue.values()).indexOf(lastResponse.getCurrentQuality()), false);
        qualitySpinner.setOnItemSelectedListener(qualityValueSelectedHandler);

        // Frame rates are sorted in ascending order before they become strings, and the current
        // rate is found by its own string form. For entries that print as 60 and 30 the list is
        // 30, 60, and a target that prints as 60 selects position 1.
        List<String> fpsStringList = lastResponse.getPossibleFps().stream().sorted().map(Object::toString).collect(Collectors.toList());
        fpsSpinner.setAdapter(new ArrayAdapter<String>(getContext(),
                R.layout.settings_spinner_item,
                R.id.item_value,
                fpsStringList));

        fpsSpinner.setSelection(fpsStringList.indexOf(lastResponse.getTargetFps().toString()), false);
        fpsSpinner.setOnItemSelectedListener(fpsSelectedHandler);

        // The loader that requestData made visible is hidden only after a full redraw.
        requireView().findViewById(R.id.loader_screen).setVisibility(View.INVISIBLE);
        updateUiForPolicy(lastResponse.getPolicy());
    }

    /**
     * Shows the loader and asks for both replies. Either reply may arrive first, but only a redraw
     * after a quality reply hides the loader.
     */
    private void requestData() {
        requireView().findViewById(R.id.loader_screen).setVisibility(View.VISIBLE);
        requireView().invalidate();
        EventBus.getDefault().post(new StreamQualityRequest());
        EventBus.getDefault().post(new StreamClientsRequest());
    }

    /**
     * Shows the six manual-only views (three dropdowns and their labels) only for the MANUAL
     * policy. For other policies they become INVISIBLE, which keeps their layout space, and a
     * description appears instead: the max-quality hint for MAX_QUALITY, the max-speed hint for
     * any other policy. Every view it touches gets alpha 1.0 when this client controls the stream
     * and 0.4 when it does not.
     */
    private void updateUiForPolicy(QualityPolicy policy) {
        int[] controlIds = new int[]{
                R.id.resolution_dropdown,
                R.id.resolution_label,
                R.id.quality_value_dropdown,
                R.id.quality_value_label,
                R.id.fps_dropdown,
                R.id.fps_label
        };

        List<View> controls = new ArrayList<>();
        for (int controlId : controlIds) {
            controls.add(requireView().findViewById(controlId));
        }

        TextView qualityPolicyDescription = requireView().findViewById(R.id.quality_policy_description);
        TextView qualityPolicyLabel = requireView().findViewById(R.id.quality_policy_label);
        Spinner qualityPolicyDropdown = requireView().findViewById(R.id.quality_policy_dropdown);

        if (policy == QualityPolicy.MANUAL) {
            controls.forEach(v -> v.setVisibility(View.VISIBLE));
            qualityPolicyDescription.setVisibility(View.GONE);
        } else {
            controls.forEach(v -> v.setVisibility(View.INVISIBLE));

            qualityPolicyDescription.setVisibility(View.VISIBLE);
            qualityPolicyDescription.setText((policy == QualityPolicy.MAX_QUALITY) ? R.string.settings_max_quality_hint : R.string.settings_max_speed_hint);
        }

        float alpha = isControlling ? 1.0f : 0.4f;

        controls.forEach(v -> v.setAlpha(alpha));
        qualityPolicyDescription.setAlpha(alpha);
        qualityPolicyLabel.setAlpha(alpha);
        qualityPolicyDropdown.setAlpha(alpha);

        requireView().invalidate();
    }

    public GraphicsSettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so responses can arrive while no
        // view exists. Both handlers then call renderState, which draws only while there is one.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_graphics_settings, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Replies that arrive while there is no view
        // only update the fields, and the next reply after the view returns redraws from them.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Updates control rights and redraws. With no quality reply yet, renderState returns early and
     * the flag waits until one arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamClientsResponse(StreamClientsListResponse message) {
        isControlling = message.isCurrentClientControlling();
        renderState();
    }

    /**
     * Keeps the whole reply, since renderState reads the policy, resolutions, quality and frame
     * rates from it on every redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamQualityResponse(StreamQualityResponse message) {
        lastResponse = message;
        renderState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        qualityPolicyByName = SettingHelpers.getQualityPolicyByCaption(getContext());

        // The progress bar's drawable is cast to AnimatedVectorDrawable and started so the loader
        // animates; any other drawable type throws ClassCastException here.
        AnimatedVectorDrawable progressBarDrawable =
                (AnimatedVectorDrawable) ((ImageView) requireView().findViewById(R.id.progressBar)).getDrawable();
        progressBarDrawable.start();

        // Called after the map is built, so a reply handled straight away still finds
        // qualityPolicyByName set.
        requestData();
    }

    /**
     * Parses the chosen caption back to a float; a caption that does not parse throws
     * NumberFormatException.
     */
    private static class FpsSelectedHandler implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof String) {
                float fps = Float.valueOf((String)item);
                EventBus.getDefault().post(new ChangeFpsMessage(fps));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Sends only the position, which matches the index in the reply's possible resolutions because
     * the adapter keeps that order.
     */
    private static class ResolutionSelectedHandler implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            EventBus.getDefault().post(new ChangeResolutionMessage(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Maps the caption back with QualityValue.valueOf, which expects the caption to be a
     * constant's name; any other caption throws IllegalArgumentException.
     */
    private static class QualityValueSelectedHandler implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof String) {
                QualityValue quality = QualityValue.valueOf((String)item);
                EventBus.getDefault().post(new ChangeQualityValueMessage(quality));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Not static, because it reads qualityPolicyByName and calls updateUiForPolicy. Visibility
     * switches as soon as the user picks, before any new quality reply arrives.
     */
    private class QualityPolicySelectedHandler implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof String) {
                String policyName = (String) item;
                QualityPolicy policy = qualityPolicyByName.get(policyName);
                EventBus.getDefault().post(new ChangeQualityPolicyMessage(policy));
                updateUiForPolicy(policy);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
