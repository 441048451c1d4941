/*
 * Listens on a device's STOMP connect topic for connection hashes and reports connection state to
 * an event handler. The constructor does all the wiring: it subscribes to lifecycle events,
 * connects, and subscribes to /topic/connect/<deviceGuid>. Incoming messages are dropped until
 * startListening sets the shared volatile flag, and are dropped again after stopListening. The
 * connection itself stays open in both states. Parsed connect messages reach the handler's
 * onConnectionHashReceive.
 */
package ru.telvolin.remoteplay.network;

import android.util.Log;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

import org.json.JSONException;
import org.json.JSONObject;

public class StompInboundSignallingClient implements InboundSignallingClient {
    private final static String TAG = StompInboundSignallingClient.class.getCanonicalName();
    private static final String connectionUrl = "wss://signal-server.example/" + "ws/";
    private final StompClient mStompClient;
    private final InboundSignallingEventHandler inboundSignallingEventHandler;
    /**
     * Volatile, so the message callback thread sees a change made on another thread at once.
     */
    private volatile boolean processMessages = false;
    private final String deviceGuid;

    public StompInboundSignallingClient(InboundSignallingEventHandler inboundSignallingEventHandler, String deviceGuid) {
        this.inboundSignallingEventHandler = inboundSignallingEventHandler;
        this.deviceGuid = deviceGuid;
        mStompClient = Stomp.over(Stomp.ConnectionProvider.JWS, connectionUrl);

        // Registered before connect() so the handler observes this connection's lifecycle from its
        // start. OPENED maps to onConnected, and any of the three failure types maps to one fixed
        // error text.
        mStompClient.lifecycle().subscribe(lifecycleEvent -> {
            switch (lifecycleEvent.getType()) {
                case OPENED:
                    inboundSignallingEventHandler.onConnected();
                    break;
                case ERROR:
                case CLOSED:
                case FAILED_SERVER_HEARTBEAT:
                    inboundSignallingEventHandler.onConnectionError("Signal-server.example недоступен. Проверьте подключение к интернету.");
                    break;
            }
        });

        mStompClient.connect();

        //noinspection ResultOfMethodCallIgnored
        mStompClient.topic("/topic/connect/" + deviceGuid).subscribe(topicMessage -> {
            // Runs on the STOMP callback thread, and the listening flag is checked inside
            // processMessage.
            processMessage(topicMessage.getPayload());
        }, throwable -> {
            // subscription errors are ignored
        });
    }

    /**
     * For example, {"id":"connect","hash":"abc"} yields onConnectionHashReceive("abc"). A missing
     * id or hash, or invalid JSON, throws JSONException, which is only logged.
     */
    private void processMessage(String message) {
        if (!processMessages)
            return;

        try {
            JSONObject json = new JSONObject(message);
            String type = json.getString("id");

            switch (type) {
                case "connect":
                    String hash = json.getString("hash");
                    inboundSignallingEventHandler.onConnectionHashReceive(hash);
                    break;
                default:
                    Log.w(TAG, "Unknown message type: " + type);
                    break;
            }
        } catch (JSONException e) {
            Log.w(TAG, "Server message parsing error: " + e.getMessage());
        }
    }

    public void startListening() {
        processMessages = true;
    }

    public void stopListening() {
        // The subscription stays active, so messages still arrive and are simply discarded until
        // startListening is called again.
        processMessages = false;
    }
}
