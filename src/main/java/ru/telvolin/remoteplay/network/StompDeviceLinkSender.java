package ru.telvolin.remoteplay.network;

import h7.d_2;
import h7.x_2;

import i7.b_2;
import i7.c_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ru.telvolin.remoteplay.util.JSONUtils;

/**
 * Opens a fresh STOMP connection for every call and never disconnects it.
 */
public class StompDeviceLinkSender implements DeviceLinkSender {
    private static final String connectionUrl = "wss://signal-server.example/" + "ws/";

    @Override
    public void sendLinkToDevice(String hash, String deviceGuid) {
        //noinspection SpellCheckingInspection
        x_2 mStompClient = d_2.b(d_2.a_2.JWS, connectionUrl);
        // Connect must come before the SEND below or the frame has no open socket to go out on.
        mStompClient.q();

        JSONObject request = new JSONObject();
        JSONUtils.jsonPut(request, "id", "connect");
        JSONUtils.jsonPut(request, "hash", hash);
        String data = request.toString();
        List<b_2> headers = new ArrayList<>();
        // The topic must match the one StompInboundSignallingClient subscribes to for the same
        // device GUID.
        headers.add(new b_2("destination", "/topic/connect/" + deviceGuid));
        headers.add(new b_2("content-type", "application/json"));
        c_2 cmd = new c_2("SEND", headers, data);
        mStompClient.N(cmd).n();
    }
}
