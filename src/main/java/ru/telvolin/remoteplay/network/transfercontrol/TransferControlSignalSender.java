/*
 * Builds small JSON commands, each tagged by its "id" field, and sends every one over the peer
 * connection's data channel, one message per call.
 */
package ru.telvolin.remoteplay.network.transfercontrol;

import static ru.telvolin.remoteplay.util.JSONUtils.jsonPut;

import org.json.JSONObject;

import ru.telvolin.remoteplay.network.PeerConnectionClient;

public class TransferControlSignalSender {

    public static void sendClientListRequest() {
        JSONObject jsonMsg = new JSONObject();
        jsonPut(jsonMsg, "id", "clients");
        PeerConnectionClient.sendOnDatachannel(jsonMsg);
    }

    public static void sendTransferCommand(String sessionId) {
        JSONObject message = new JSONObject();
        jsonPut(message, "id", "client_set");
        jsonPut(message, "session_id", sessionId);
        PeerConnectionClient.sendOnDatachannel(message);
    }

    /**
     * Like client_set, but it grants input rather than control, so it also carries enabled set to
     * true.
     */
    public static void sendInputAddCommand(String sessionId) {
        JSONObject message = new JSONObject();
        jsonPut(message, "id", "client_input_set");
        jsonPut(message, "session_id", sessionId);
        jsonPut(message, "enabled", Boolean.TRUE);
        PeerConnectionClient.sendOnDatachannel(message);
    }

}
