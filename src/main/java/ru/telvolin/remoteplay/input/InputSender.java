/*
 * Static helpers that turn gamepad and mouse input into JSON messages and push each one onto the
 * peer data channel. Gamepad reports are sent as a flat object with id, index, isPS and state. The
 * mouse button, move and wheel messages go through sendWithData, which wraps their fields as {id,
 * data}.
 */
package ru.telvolin.remoteplay.input;

import android.graphics.Point;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.telvolin.remoteplay.network.PeerConnectionClient;
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;
import ru.telvolin.remoteplay.util.JSONUtils;

public class InputSender {
    /**
     * Builds {id:"gamepad", index:0, isPS, state:{buttons, axes, rightTrigger, leftTrigger}}; the
     * index is fixed at 0, so one gamepad slot is reported.
     */
    public static JSONObject createGamepadReport(List<Integer> buttons, List<Double> axes, Double R2, Double L2,
                                                 Boolean isPS) {
        JSONObject data = new JSONObject();
        JSONUtils.jsonPut(data, "id", "gamepad");
        JSONUtils.jsonPut(data, "index", 0);
        JSONUtils.jsonPut(data, "isPS", isPS);

        JSONObject state = new JSONObject();
        JSONUtils.jsonPut(state, "buttons", new JSONArray(buttons));
        JSONUtils.jsonPut(state, "axes", new JSONArray(axes));
        JSONUtils.jsonPut(state, "rightTrigger", R2);
        JSONUtils.jsonPut(state, "leftTrigger", L2);
        JSONUtils.jsonPut(data, "state", state);
        return data;
    }

    /**
     * Sent directly rather than through sendWithData, so enable sits beside id at the top level.
     */
    public static void sendEnableCursor(boolean enable) {
        JSONObject data = new JSONObject();
        JSONUtils.jsonPut(data, "id", "mouse_capture");
        JSONUtils.jsonPut(data, "enable", enable);
        PeerConnectionClient.sendOnDatachannel(data);
    }

    public static void sendGamepadReport(List<Integer> buttons, List<Double> axes, Double R2, Double L2, boolean isPS) {
        PeerConnectionClient.sendOnDatachannel(
                createGamepadReport(buttons, axes, R2, L2, isPS)
        );
    }

    public static void sendMouseMainBtnDown() {
        JSONObject data = new JSONObject();
        JSONUtils.jsonPut(data, "button", 0);
        sendWithData("mousedown", data);
    }

    public static void sendMouseMainBtnUp() {
        JSONObject data = new JSONObject();
        JSONUtils.jsonPut(data, "button", 0);
        sendWithData("mouseup", data);
    }

    /**
     * The target size fills width and height, the actual size fills frameWidth and frameHeight,
     * and the point is sent unscaled: actual 1280x720, target 1920x1080 and (100, 50) give width
     * 1920, height 1080, frameWidth 1280, frameHeight 720, x 100, y 50.
     */
    public static void sendMousePosition(Resolution actualResolution, Resolution targetResolution, Point position) {
        JSONObject data = new JSONObject();
        JSONUtils.jsonPut(data,"width", targetResolution.getWidth());
        JSONUtils.jsonPut(data,"height", targetResolution.getHeight());
        JSONUtils.jsonPut(data,"frameWidth", actualResolution.getWidth());
        JSONUtils.jsonPut(data,"frameHeight", actualResolution.getHeight());
        JSONUtils.jsonPut(data,"x", position.x);
        JSONUtils.jsonPut(data,"y", position.y);
        JSONUtils.jsonPut(data,"controls_type", "default");
        sendWithData("mousemove", data);
    }

    /**
     * From the hardware handler the delta is right-stick Y times 32, rounded, and only values of
     * magnitude 16 or more get here.
     */
    public static void sendMouseScroll(int delta) {
        JSONObject data = new JSONObject();
        JSONUtils.jsonPut(data, "dy", delta);
        sendWithData("mousewheel", data);
    }

    /**
     * Button 2 is the secondary button; the main button methods use 0 with the same mousedown and
     * mouseup ids.
     */
    public static void sendMouseSecondaryBtnDown() {
        JSONObject data = new JSONObject();
        JSONUtils.jsonPut(data, "button", 2);
        sendWithData("mousedown", data);
    }

    public static void sendMouseSecondaryBtnUp() {
        JSONObject data = new JSONObject();
        JSONUtils.jsonPut(data, "button", 2);
        sendWithData("mouseup", data);
    }

    /**
     * Package-private envelope shared by the mouse senders.
     */
    static void sendWithData(String id, JSONObject data) {
        JSONObject request = new JSONObject();
        JSONUtils.jsonPut(request, "id", id);
        JSONUtils.jsonPut(request, "data", data);
        PeerConnectionClient.sendOnDatachannel(request);
    }
}
