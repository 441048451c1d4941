/*
 * Builds a Leanback settings screen for a TV streaming client and keeps it in step with state
 * reported over the default EventBus. The outer fragment opens every screen, root or nested, as a
 * PrefFragment over the same XML, passing the screen key in its arguments. Each PrefFragment
 * registers in onStart and posts four requests. The matching responses are cached in fields, and
 * each arrival reruns the setters that read them, so a setter that needs two responses runs again
 * when either one arrives. User choices are posted as change messages or requests on the bus, and
 * several listeners return false, which leaves the shown selection to be set from a later
 * response.
 */
package ru.telvolin.remoteplay.ui.tv;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import androidx.leanback.preference.LeanbackPreferenceFragmentCompat;
import androidx.leanback.preference.LeanbackSettingsFragmentCompat;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;
import ru.telvolin.remoteplay.network.model.IdRequest;
import ru.telvolin.remoteplay.network.model.IdResponse;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeFpsMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityPolicyMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityValueMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeResolutionMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMonitorReport;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityPolicy;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityValue;
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityRequest;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse;
import ru.telvolin.remoteplay.network.transfercontrol.model.ControlAddRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.ControlTransferRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClient;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsListResponse;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsRequest;
import ru.telvolin.remoteplay.ui.settings.SettingHelpers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TvSettingsFragment extends LeanbackSettingsFragmentCompat {

    /**
     * The arguments carry the XML resource id and the key of the screen to root at;
     * onCreatePreferences reads both, and a null root means the whole hierarchy.
     */
    private PrefFragment buildPreferenceFragment(int preferenceId, String root) {
        PrefFragment preferenceFragment = new PrefFragment();
        Bundle prefBundle = new Bundle();
        prefBundle.putInt("preferenceResource", preferenceId);
        prefBundle.putString("root", root);
        preferenceFragment.setArguments(prefBundle);
        return preferenceFragment;
    }

    /**
     * Returns false, so no fragment-type preference is opened here; nested screens are routed
     * through onPreferenceStartScreen instead.
     */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat preferenceFragment, Preference pref) {
        return false;
    }

    @Override
    public void onPreferenceStartInitialScreen() {
        startPreferenceFragment(buildPreferenceFragment(R.xml.tv_preference, null));
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragment, PreferenceScreen pref) {
        // A nested screen is shown by a fresh PrefFragment over the same XML rooted at that
        // screen's key, such as tv_prefs_graphics, which onCreatePreferences then uses to decide
        // which setup to run.
        startPreferenceFragment(buildPreferenceFragment(R.xml.tv_preference, pref.getKey()));
        return true;
    }

    /**
     * Shows one screen of the settings tree. Its state lives in the cached responses below, each
     * null until its first bus event. Every setter does nothing while the response it needs is
     * missing or its preference is absent from the current screen.
     */
    public static class PrefFragment extends LeanbackPreferenceFragmentCompat {

        /**
         * Joins width and height into the text used as both entry and value of the resolution
         * list, e.g. 1920*1080.
         */
        public static final String RESOLUTION_DELIMITER = "*";

        private IdResponse idResponse = null;
        private GamepadModeResponse gamepadModeResponse = null;
        /**
         * Raw report text with one "title: value" line per stats field, split apart by setStats.
         */
        private String stats = null;
        private StreamQualityResponse streamQualityResponse = null;
        private StreamClientsListResponse streamClientsListResponse = null;

        /**
         * Fills the fixed lists of the graphics screen; the quality policy and quality value
         * listeners post the change and return true, so the choice is also stored.
         */
        private void initGraphicsSettings() {

            //Политика качества
            ListPreference qpPref = findPreference("tv_prefs_quality_policy");
            // Values and captions are both ordered by the policy's enum name, so index i of the
            // captions describes index i of the values.
            String[] qpValues = SettingHelpers.getQualityPolicyByCaption(getContext()).values().stream().map(Enum::toString).sorted().toArray(String[]::new);
            qpPref.setEntryValues(qpValues);

            // The map's keys, the captions, become the entries shown; the handler below parses
            // the stored values, the enum names above, with QualityPolicy.valueOf.
            String[] qpCaptions = SettingHelpers.getQualityPolicyByCaption(getContext()).entrySet().stream().sorted(Comparator.comparing(entry -> entry.getValue().toString())).map(Map.Entry::getKey).toArray(String[]::new);
            qpPref.setEntries(qpCaptions);

            qpPref.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof String) {
                    QualityPolicy selectedPolicy = QualityPolicy.valueOf((String) newValue);
                    EventBus.getDefault().post(new ChangeQualityPolicyMessage(selectedPolicy));
                    return true;
                }
                return false;
            });

            //Качество потока
            ListPreference qvPref = findPreference("tv_prefs_quality_value");
            // The same strings serve as entries and values, so the handler can parse the stored
            // value straight back with QualityValue.valueOf.
            CharSequence[] qValues = SettingHelpers.getQualityValues().toArray(new CharSequence[0]);
            qvPref.setEntries(qValues);
            qvPref.setEntryValues(qValues);

            qvPref.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof String) {
                    QualityValue selectedQuality = QualityValue.valueOf((String) newValue);
                    EventBus.getDefault().post(new ChangeQualityValueMessage(selectedQuality));
                    return true;
                }
                return false;
            });

            //Целевой FPS
            ListPreference fpsPref = findPreference("tv_prefs_fps");
            // These entries and the 60.0 summary last only until setFps fills the list from a
            // StreamQualityResponse.
            fpsPref.setEntries(new String[]{"a", "b", "c"});
            fpsPref.setEntryValues(new String[]{"A", "B", "C"});
            fpsPref.setSummary(Float.valueOf(60).toString());
        }

        /**
         * Rebuilds the control-transfer screen from scratch on every call, so repeated responses
         * never duplicate entries. Only a controlling client gets the screen enabled, and a sole
         * client sees it disabled with a not-available summary. The other clients get one list
         * each, but only once the IdResponse is known, because their ids are compared against the
         * local id.
         */
        private void setClientList() {
            PreferenceScreen transferControlCategory = findPreference("tv_prefs_control_transfer");
            if (transferControlCategory != null && streamClientsListResponse != null) {
                transferControlCategory.removeAll();
                transferControlCategory.setEnabled(streamClientsListResponse.isCurrentClientControlling());

                if (streamClientsListResponse.isCurrentClientControlling()) {
                    // The list includes the current client, so a size of one means there is no one
                    // to hand control to.
                    boolean noOtherClient = streamClientsListResponse.getClients().size() == 1;
                    transferControlCategory.setSummary(noOtherClient ? getContext().getString(R.string.transfer_control_not_available) : null);
                    transferControlCategory.setEnabled(!noOtherClient);

                    if (!noOtherClient && idResponse != null) {
                        transferControlCategory.setSummary(getContext().getString(R.string.transfer_control_hint));

                        // Client ids are the server id followed by a client suffix. Stripping the
                        // prefix gives the suffix, e.g. server id S and client Sab give ab, and
                        // the client whose suffix equals the local id is dropped.
                        List<String> remoteClients = streamClientsListResponse.getClients().stream().filter(streamClient ->
                                        !streamClient.getId().substring(idResponse.getServerId().length()).equals(idResponse.getLocalId()))
                                .map(streamClient -> streamClient.getId().substring(idResponse.getServerId().length())).collect(Collectors.toList());

                        String[] actions = new String[]{"transfer", "add"};
                        CharSequence[] captions = new CharSequence[]{
                                getString(R.string.transfer_control_modal_confirm),
                                getString(R.string.transfer_control_modal_share)
                        };


                        for (String remoteClient : remoteClients) {
                            ListPreference clientPref = new ListPreference(getContext());
                            clientPref.setKey("transfer_control_to_" + remoteClient);
                            clientPref.setTitle(remoteClient);

                            // Each entry value pairs an action with the client suffix, e.g.
                            // transfer_ab, so the listener can split out both the action and the
                            // target.
                            CharSequence[] values = Arrays.stream(actions).map(action -> action + "_" + remoteClient).toArray(String[]::new);
                            clientPref.setEntries(captions);
                            clientPref.setEntryValues(values);

                            // Rebuilds the full client id from the server id and the suffix and
                            // posts a transfer or add request; it always returns false, so the
                            // list keeps no stored choice.
                            clientPref.setOnPreferenceChangeListener((preference, newValue) -> {
                                if (newValue instanceof String) {
                                    String[] parts = ((String) newValue).split("_");
                                    if (parts[0].equals(actions[0])) {
                                        EventBus.getDefault().post(new ControlTransferRequest(new StreamClient(idResponse.getServerId() + parts[1], true, false)));
                                    } else if (parts[0].equals(actions[1])) {
                                        EventBus.getDefault().post(new ControlAddRequest(new StreamClient(idResponse.getServerId() + parts[1], true, false)));
                                    } else {
                                        return false;
                                    }
                                }
                                return false;
                            });

                            transferControlCategory.addPreference(clientPref);
                        }
                    }
                }
            }
        }

        /**
         * Replaces the placeholder FPS list with the server's possible rates in ascending order,
         * each text serving as both entry and value. The target is found by its text, so it is
         * marked only when it formats the same way, e.g. a Float 60 gives 60.0. The listener posts
         * the parsed rate and returns false, so the stored selection changes only through a later
         * response.
         */
        private void setFps() {
            ListPreference fpsPref = findPreference("tv_prefs_fps");
            if (streamQualityResponse != null && fpsPref != null) {
                Float targetFps = streamQualityResponse.getTargetFps();
                CharSequence[] captions = streamQualityResponse.getPossibleFps().stream().sorted()
                        .map(String::valueOf).toArray(String[]::new);
                int selectedIdx = Arrays.asList(captions).indexOf(String.valueOf(targetFps));

                fpsPref.setEntries(captions);
                fpsPref.setEntryValues(captions);
                fpsPref.setSummary(String.valueOf(targetFps));
                if (selectedIdx != -1) {
                    fpsPref.setValueIndex(selectedIdx);
                }

                fpsPref.setOnPreferenceChangeListener((preference, newValue) -> {
                    if (newValue instanceof String) {
                        float selectedFps = Float.parseFloat((String) newValue);
                        EventBus.getDefault().post(new ChangeFpsMessage(selectedFps));
                    }
                    return false;
                });
            }
        }

        /**
         * Marks the reported mode among the entries set in onCreatePreferences, matching by its
         * enum name. Once the client list is known, a client not in control sees this preference
         * disabled with no summary.
         */
        private void setGamepadMode() {
            ListPreference gamepadModePref = findPreference("tv_prefs_gamepad_mode");
            if (gamepadModeResponse != null && gamepadModePref != null) {
                GamepadMode mode = gamepadModeResponse.getValue();
                int selectedIdx = gamepadModePref.findIndexOfValue(mode.toString());

                gamepadModePref.setSummary(SettingHelpers.getGamepadModeCaptions(getContext()).get(mode));
                if (selectedIdx != -1) {
                    gamepadModePref.setValueIndex(selectedIdx);
                }

                if (streamClientsListResponse != null) {
                    boolean mayControl = streamClientsListResponse.isCurrentClientControlling();
                    if (!mayControl) gamepadModePref.setSummary(null);
                    gamepadModePref.setEnabled(mayControl);
                }
            }
        }

        /**
         * Enables the policy list only for a controlling client; without a client list it stays
         * disabled until onStreamClientsResponse calls this again.
         */
        private void setQualityPolicy() {
            List<String> dependentSettings = Arrays.asList("tv_prefs_resolution", "tv_prefs_quality_value", "tv_prefs_fps");

            ListPreference qpPref = findPreference("tv_prefs_quality_policy");
            if (streamQualityResponse != null && qpPref != null) {
                QualityPolicy policy = streamQualityResponse.getPolicy();

                boolean mayControl = false;
                if (streamClientsListResponse != null) {
                    mayControl = streamClientsListResponse.isCurrentClientControlling();
                }
                qpPref.setEnabled(mayControl);

                // Finds the caption by scanning the caption-to-policy map; a policy with no
                // caption gives an empty string and leaves the selection untouched.
                String caption = SettingHelpers.getQualityPolicyByCaption(getContext()).entrySet().stream()
                        .filter(entry -> entry.getValue() == policy).map(Map.Entry::getKey).findFirst().orElse("");
                qpPref.setSummary(caption);
                if (!caption.isEmpty()) {
                    // The entry values are the policies' enum names, so the index is matched
                    // against the policy's enum name.
                    CharSequence[] values = qpPref.getEntryValues();
                    int selectedIdx = Arrays.asList(values).indexOf(policy.toString());
                    if (selectedIdx != -1) {
                        qpPref.setValueIndex(selectedIdx);
                    }
                    qpPref.setSummary(caption);
                }

                boolean finalMayControl = mayControl;
                // Resolution, quality value and FPS are editable only by a controlling client
                // under the MANUAL policy; e.g. a controlling client under MAX_SPEED sees all
                // three disabled.
                dependentSettings.stream().map(this::<Preference>findPreference).filter(Objects::nonNull)
                        .forEach(pref -> pref.setEnabled(finalMayControl && policy == QualityPolicy.MANUAL));
            }
        }

        /**
         * Only MAX_QUALITY and MAX_SPEED have a hint; any other policy blanks the summary with an
         * empty string.
         */
        private void setQualityPolicyHint() {
            Preference hint = findPreference("tv_prefs_policy_hint");
            if (streamQualityResponse != null && hint != null) {
                String hintText = "";
                QualityPolicy policy = streamQualityResponse.getPolicy();
                if (policy == QualityPolicy.MAX_QUALITY) hintText = getContext().getString(R.string.settings_max_quality_hint);
                else if (policy == QualityPolicy.MAX_SPEED) hintText = getContext().getString(R.string.settings_max_speed_hint);
                hint.setSummary(hintText);
            }
        }

        /**
         * Marks the current quality only when its enum name matches one of the entry values set in
         * initGraphicsSettings; the summary shows the name either way.
         */
        private void setQualityValues() {
            ListPreference qvPref = findPreference("tv_prefs_quality_value");
            if (streamQualityResponse != null && qvPref != null) {
                QualityValue selectedValue = streamQualityResponse.getCurrentQuality();

                qvPref.setSummary(selectedValue.toString());

                int selectedIdx = qvPref.findIndexOfValue(selectedValue.toString());
                if (selectedIdx != -1) {
                    qvPref.setValueIndex(selectedIdx);
                }
            }
        }

        /**
         * Offers each possible resolution as width*height text and marks the current one. The
         * listener posts the chosen index rather than the size, so the index refers to the order
         * of getPossibleResolutions in the response. It returns false, leaving the selection to
         * the next response.
         */
        private void setResolutions() {
            ListPreference resPref = findPreference("tv_prefs_resolution");
            if (streamQualityResponse != null && resPref != null) {
                String[] possibleCaptions = streamQualityResponse.getPossibleResolutions().stream()
                        .map(res -> res.getWidth() + RESOLUTION_DELIMITER + res.getHeight()).toArray(String[]::new);
                resPref.setEntryValues(possibleCaptions);
                resPref.setEntries(possibleCaptions);

                Resolution selectedResolution = streamQualityResponse.getResolution();
                String selectedCaption = selectedResolution.getWidth() + RESOLUTION_DELIMITER + selectedResolution.getHeight();
                int selectedIdx = Arrays.asList(possibleCaptions).indexOf(selectedCaption);
                if (selectedIdx != -1) {
                    resPref.setValueIndex(selectedIdx);
                }
                resPref.setSummary(selectedCaption);

                resPref.setOnPreferenceChangeListener((preference, newValue) -> {
                    if (newValue instanceof String) {
                        String chosenCaption = (String) newValue;
                        if (preference instanceof ListPreference) {
                            int chosenIdx = ((ListPreference) preference).findIndexOfValue(chosenCaption);
                            if (chosenIdx != -1) {
                                EventBus.getDefault().post(new ChangeResolutionMessage(chosenIdx));
                            }
                        }
                    }
                    return false;
                });
            }
        }

        /**
         * Shows a spectator hint under the version entry for a client not in control, and clears
         * it for a controlling one.
         */
        private void setSpectatorModeToVersion(Preference versionPreference) {
            if (streamClientsListResponse != null && versionPreference != null) {
                boolean mayControl = streamClientsListResponse.isCurrentClientControlling();
                versionPreference.setSummary(mayControl ? null : getContext().getString(R.string.spectator_mode_hint));
            }
        }

        /**
         * Maps report line i, counting from one, to the preference tv_prefs_stats_field followed
         * by i. Each line splits at ": " into title and summary, e.g. "FPS: 60" gives title FPS
         * and summary 60. Lines with no matching field are skipped.
         */
        private void setStats() {
            if (stats != null) {
                String[] stats_arr = stats.split("\n");
                for (int i = 1; i <= stats_arr.length; i++) {
                    Preference pref = findPreference("tv_prefs_stats_field" + i);
                    String[] parts = stats_arr[i - 1].split(": ");
                    if (pref != null) {
                        pref.setTitle(parts[0]);
                        pref.setSummary(parts[1]);
                    }
                }
            }
        }

        /**
         * Puts the local id into the version title through a formatted string resource.
         */
        private void setVersionHint(Preference versionPreference) {
            if (idResponse != null && versionPreference != null) {
                versionPreference.setTitle(getContext().getString(R.string.local_id_hint, idResponse.getLocalId()));
            }
        }

        /**
         * The root screen sets up the gamepad list and the version entry, then the graphics
         * settings. The tv_prefs_graphics sub-screen sets up only the graphics settings, and any
         * other sub-screen returns before either.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            String root = getArguments().getString("root", null);
            int prefsXml = getArguments().getInt("preferenceResource");
            // With no root the whole XML is added; with a root, setPreferencesFromResource shows
            // only the subtree under that key.
            if (root == null) {
                addPreferencesFromResource(prefsXml);
            } else {
                setPreferencesFromResource(prefsXml, root);
            }

            if (root == null) {
                ListPreference gamepadModePref = findPreference("tv_prefs_gamepad_mode");
                // Values are the enum names and entries their captions, both in getGamepadModes
                // order, so setGamepadMode can find the index by enum name.
                gamepadModePref.setEntryValues(SettingHelpers.getGamepadModes().stream().map(Enum::toString).toArray(String[]::new));
                gamepadModePref.setEntries(SettingHelpers.getGamepadModes().stream()
                        .map(mode -> SettingHelpers.getGamepadModeCaptions(getContext()).get(mode)).toArray(String[]::new));

                // Posts the chosen mode and returns false, leaving the stored value for
                // setGamepadMode to set from a response.
                gamepadModePref.setOnPreferenceChangeListener((preference, newValue) -> {
                    if (newValue instanceof String) {
                        GamepadMode mode = GamepadMode.valueOf((String) newValue);
                        EventBus.getDefault().post(new ChangeGamepadModeRequest(mode));
                    }
                    return false;
                });

                setVersionHint(findPreference("tv_prefs_version"));
                setSpectatorModeToVersion(findPreference("tv_prefs_version"));
            } else if (!"tv_prefs_graphics".equals(root)) return;

            //Инициализация настроек графики
            initGraphicsSettings();
        }

        /**
         * MAIN_ORDERED queues delivery onto the main thread, so the preferences are touched on the
         * UI thread even when the post comes from elsewhere.
         */
        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void onGamepadModeResponse(GamepadModeResponse response) {
            gamepadModeResponse = response;
            setGamepadMode();
        }

        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void onIdResponse(IdResponse response) {
            idResponse = response;
            setVersionHint(findPreference("tv_prefs_version"));
            setClientList();
        }

        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void onQualityReport(QualityMonitorReport message) {
            stats = message.getValue();
            setStats();
        }

        @Override
        public void onStart() {
            super.onStart();
            // Registration comes before the requests so that responses posted back, even
            // immediately, reach this fragment.
            EventBus.getDefault().register(this);
            EventBus.getDefault().post(new IdRequest());
            EventBus.getDefault().post(new StreamClientsRequest());
            EventBus.getDefault().post(new GamepadModeRequest());
            EventBus.getDefault().post(new StreamQualityRequest());
        }

        @Override
        public void onStop() {
            super.onStop();
            // Bus updates stop while the fragment is not started; the next onStart asks for fresh
            // state again.
            EventBus.getDefault().unregister(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void onStreamClientsResponse(StreamClientsListResponse response) {
            // This response decides whether the client controls the stream, which every
            // control-dependent setter reads, so all of them rerun.
            streamClientsListResponse = response;
            setSpectatorModeToVersion(findPreference("tv_prefs_version"));
            setGamepadMode();
            setQualityPolicy();
            setClientList();
        }

        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void onStreamQualityResponse(StreamQualityResponse response) {
            // Every setter that reads the quality response reruns, and then the fragment's view is
            // invalidated so it redraws.
            streamQualityResponse = response;
            setQualityPolicy();
            setQualityPolicyHint();
            setResolutions();
            setQualityValues();
            setFps();
            requireView().invalidate();
        }
    }
}
