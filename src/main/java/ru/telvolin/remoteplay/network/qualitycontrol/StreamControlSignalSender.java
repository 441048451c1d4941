/*
 * Builds small JSON control commands, each identified by an "id" string, and sends them to the
 * remote side through PeerConnectionClient.sendOnDatachannel. Every method is static and keeps no
 * state: it creates a fresh JSONObject, adds the id and any parameters with jsonPut, and sends it.
 * StreamQualityService calls these methods from its scheduled decision task and from its EventBus
 * handlers.
 */
package ru.telvolin.remoteplay.network.qualitycontrol;

import android.util.Log;

import org.json.JSONObject;

import ru.telvolin.remoteplay.network.PeerConnectionClient;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityValue;

import static ru.telvolin.remoteplay.util.JSONUtils.jsonPut;

/**
 * Класс для отправки сигналов, управляющих стримом
 */
public class StreamControlSignalSender {
    private static final String TAG = StreamControlSignalSender.class.getCanonicalName();

    /**
     * These strings are the wire ids the other side matches on, so changing one changes the
     * message protocol.
     */
    private static final String ID_BANDWIDTH = "bandwidth_test_results";
    private static final String ID_NEW_RESOLUTION = "apply_scale";
    private static final String ID_DECREASE_QUALITY = "degradequality";
    private static final String ID_INCREASE_QUALITY = "enhancequality";
    private static final String ID_SET_ULTRA_QUALITY = "set_ultraquality";
    private static final String ID_SET_HIGH_QUALITY = "set_highquality";
    private static final String ID_SET_MID_QUALITY = "set_midquality";
    private static final String ID_SET_LOW_QUALITY = "set_lowquality";
    private static final String ID_SET_MUTE = "set_mute";
    private static final String ID_SET_FPS = "set_fps";

    /**
     * Sends only the id, as a relative one-step command; no target level is included.
     */
    public static void decreaseQuality() {
        JSONObject jsonObject = new JSONObject();
        jsonPut(jsonObject, "id", ID_DECREASE_QUALITY);
        PeerConnectionClient.sendOnDatachannel(jsonObject);
    }

    public static void increaseQuality() {
        JSONObject jsonObject = new JSONObject();
        jsonPut(jsonObject, "id", ID_INCREASE_QUALITY);
        PeerConnectionClient.sendOnDatachannel(jsonObject);
    }

    /**
     * FPS is truncated to an int (29.7 becomes 29); bitrate and interval are sent exactly as
     * passed.
     */
    public static void sendBandwidthTestResult(double medianFps, double bandwidth, long timeSinceReferenceStartSeconds) {
        JSONObject jsonObject = new JSONObject();
        jsonPut(jsonObject, "id", ID_BANDWIDTH);
        jsonPut(jsonObject, "fps", (int) medianFps);
        jsonPut(jsonObject, "bitrate", bandwidth);
        jsonPut(jsonObject, "interval", timeSinceReferenceStartSeconds);
        PeerConnectionClient.sendOnDatachannel(jsonObject);
    }

    /**
     * Sends "value": false under the mute id.
     */
    public static void sendDisableMute() {
        JSONObject jsonObject = new JSONObject();
        jsonPut(jsonObject, "id", ID_SET_MUTE);
        jsonPut(jsonObject, "value", false);
        PeerConnectionClient.sendOnDatachannel(jsonObject);
    }

    /**
     * Установить FPS для стрима
     *
     * @param newTargetFps новое значение FPS
     */
    public static void setFps(float newTargetFps) {
        JSONObject jsonObject = new JSONObject();
        jsonPut(jsonObject, "id", ID_SET_FPS);
        // The cast truncates toward zero, so 59.9 is sent as 59.
        jsonPut(jsonObject, "fps", (int) newTargetFps);
        PeerConnectionClient.sendOnDatachannel(jsonObject);
    }

    /**
     * Maps ULTRA, HIGH, MID and LOW to fixed ids; any other constant only logs a warning and sends
     * nothing. A null value throws NullPointerException at the switch.
     */
    public static void setQuality(QualityValue value) {
        final String id;
        switch (value) {
            case ULTRA:
                id = ID_SET_ULTRA_QUALITY;
                break;
            case HIGH:
                id = ID_SET_HIGH_QUALITY;
                break;
            case MID:
                id = ID_SET_MID_QUALITY;
                break;
            case LOW:
                id = ID_SET_LOW_QUALITY;
                break;
            default:
                Log.w(TAG, "Quality value cannot be set: " + value.name());
                return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonPut(jsonObject, "id", id);
        PeerConnectionClient.sendOnDatachannel(jsonObject);
    }

    public static void setResolution(int preset) {
        JSONObject jsonObject = new JSONObject();
        jsonPut(jsonObject, "id", ID_NEW_RESOLUTION);
        jsonPut(jsonObject, "preset", preset);
        // Preset 0 is sent with enabled false, and any other preset with enabled true.
        jsonPut(jsonObject, "enabled", preset != 0);
        PeerConnectionClient.sendOnDatachannel(jsonObject);
    }
}
