/*
 * Builds the captions and option lists that the settings screens show, reading captions from
 * string resources through the given Context. Each map method returns a new HashMap, so iteration
 * order is unspecified; callers either sort the captions or look them up by key. The list methods
 * keep a fixed order.
 */
package ru.telvolin.remoteplay.ui.settings;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityPolicy;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityValue;

public class SettingHelpers {
    /**
     * Keyed by mode, so a caller that needs the mode for a chosen caption must search the entries.
     */
    public static Map<GamepadMode, String> getGamepadModeCaptions(Context context) {
        Map<GamepadMode, String> modeCaptions = new HashMap<>();
        modeCaptions.put(GamepadMode.DUALSHOCK, context.getString(R.string.playstation_name));
        modeCaptions.put(GamepadMode.XBOX, context.getString(R.string.xbox_name));
        modeCaptions.put(GamepadMode.MOUSE, context.getString(R.string.mouse_name));

        return modeCaptions;
    }

    /**
     * Always XBOX, DUALSHOCK, MOUSE, in a fixed-size list from Arrays.asList.
     */
    public static List<GamepadMode> getGamepadModes() {
        return Arrays.asList(GamepadMode.XBOX, GamepadMode.DUALSHOCK, GamepadMode.MOUSE);
    }

    /**
     * Keyed by caption for reverse lookup from a dropdown item. If two policy captions were the
     * same string, the later put would replace the earlier one and the map would hold two entries.
     */
    public static Map<String, QualityPolicy> getQualityPolicyByCaption(Context context) {
        Map<String, QualityPolicy> policyByName = new HashMap<>();
        policyByName.put(context.getString(R.string.policy_max_speed_name), QualityPolicy.MAX_SPEED);
        policyByName.put(context.getString(R.string.policy_max_quality_name), QualityPolicy.MAX_QUALITY);
        policyByName.put(context.getString(R.string.policy_manual_name), QualityPolicy.MANUAL);
        return policyByName;
    }

    /**
     * One Enum::toString result per QualityValue in declaration order, typed as CharSequence so it
     * fits an ArrayAdapter<CharSequence>.
     */
    public static List<CharSequence> getQualityValues() {
        return Arrays.stream(QualityValue.values()).map(Enum::toString).collect(Collectors.toList());
    }

    /**
     * Captions and hints are built by separate methods over the same two keys, TRANSFER and SHARE.
     */
    public static Map<ControlTransferModalFragment.TransferControlMode, String> getTransferModeCaptions(Context context) {
        Map<ControlTransferModalFragment.TransferControlMode, String> captions = new HashMap<>();
        captions.put(ControlTransferModalFragment.TransferControlMode.TRANSFER, context.getString(R.string.transfer_control_modal_confirm));
        captions.put(ControlTransferModalFragment.TransferControlMode.SHARE, context.getString(R.string.transfer_control_modal_share));
        return captions;
    }

    public static Map<ControlTransferModalFragment.TransferControlMode, String> getTransferModeHints(Context context) {
        Map<ControlTransferModalFragment.TransferControlMode, String> hints = new HashMap<>();
        hints.put(ControlTransferModalFragment.TransferControlMode.TRANSFER, context.getString(R.string.transfer_control_modal_hint));
        hints.put(ControlTransferModalFragment.TransferControlMode.SHARE, context.getString(R.string.transfer_control_modal_share_hint));
        return hints;
    }

    /**
     * All TransferControlMode constants in declaration order, collected into a new list.
     */
    public static List<ControlTransferModalFragment.TransferControlMode> getTransferModes() {
        return Arrays.stream(ControlTransferModalFragment.TransferControlMode.values()).collect(Collectors.toList());
    }
}
