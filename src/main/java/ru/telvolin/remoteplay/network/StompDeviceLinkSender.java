/*
 * Sends a one-off connect message carrying a hash to a device over STOMP. Each call opens its own
 * STOMP client, connects and sends the JSON body {id: connect, hash} to
 * /topic/connect/<deviceGuid>. That is the topic StompInboundSignallingClient listens on for the
 * same GUID, and its connect case hands the hash to onConnectionHashReceive.
 */
package ru.telvolin.remoteplay.network;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ru.telvolin.remoteplay.util.JSONUtils;

public class StompDeviceLinkSender implements DeviceLinkSender {
    private static final String connectionUrl = "wss://signal-server.example/" + "ws/";

    @Override
    public void sendLinkToDevice(String hash, String deviceGuid) {
        //noinspection SpellCheckingInspection
        StompClient stompClient = Stomp.over(Stomp.ConnectionProvider.JWS, connectionUrl);
        stompClient.connect();

        JSONObject request = new JSONObject();
        JSONUtils.jsonPut(request, "id", "connect");
        JSONUtils.jsonPut(request, "hash", hash);
        String data = request.toString();
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", "/topic/connect/" + deviceGuid));
        headers.add(new StompHeader("content-type", "application/json"));
        StompMessage cmd = new StompMessage("SEND", headers, data);
        // Subscribing to the send result is what starts transmission of the frame.
        stompClient.send(cmd).subscribe();
    }
}
