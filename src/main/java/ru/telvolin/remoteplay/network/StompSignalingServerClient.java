/*
 * Client half of a WebRTC signalling exchange with one remote server, carried over STOMP topics.
 * The constructor derives a session hash from the server id plus a random client id, connects,
 * subscribes to that hash's client topic and starts a handler thread. init() then announces the
 * client and arms an answer timeout. Inbound messages drive the handshake: init carries ICE server
 * settings and is acknowledged, offer delivers the remote SDP with the ICE servers and candidates
 * gathered so far, and candidate delivers remote ICE candidates. Local answers and candidates go
 * back base64-wrapped to the server topic. deinit() ends the bus registration and the handler
 * thread.
 */
package ru.telvolin.remoteplay.network;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import ru.telvolin.remoteplay.network.model.IdRequest;
import ru.telvolin.remoteplay.network.model.IdResponse;
import ru.telvolin.remoteplay.util.error.SignalingConnectException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static ru.telvolin.remoteplay.util.JSONUtils.jsonPut;

public class StompSignalingServerClient implements SignalingServerClient {
    private final static String TAG = StompSignalingServerClient.class.getCanonicalName();
    private static final String connectionUrl = "wss://signal-server.example/ws/";
    private final StompClient mStompClient;
    private final SignalingEvents events;
    private final String serverId;
    /**
     * This is the topic name this client listens on, and it is sent as client_hash and as the
     * client-hash header on outgoing messages.
     */
    private final String localHash;
    private final String clientId;
    private final String toServerDestination;
    private final Handler handler;
    /**
     * Each init message replaces this list wholesale, so an offer that arrives before any init
     * gets an empty list.
     */
    private List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    /**
     * Collects every remote candidate received, in arrival order; this list is what each offer
     * hands to SignalingParameters.
     */
    private final List<IceCandidate> iceCandidates = new ArrayList<>();
    /**
     * Set by any inbound message, even an unparsable one, and read by the timeout on the handler
     * thread. volatile makes the STOMP thread's write visible there.
     */
    private volatile boolean gotAnswerFromServer = false;
    private static final int SERVER_ANSWER_TIMEOUT_MS = 5000;

    @SuppressLint("CheckResult")
    public StompSignalingServerClient(String serverId, SignalingEvents events) {
        // For example, serverId abc and clientId k3x9q give localHash abck3x9q and the inbound
        // topic /topic/abck3x9q/client.
        clientId = getRandomString(5);
        this.serverId = serverId;
        localHash = serverId + clientId;
        this.events = events;

        mStompClient = Stomp.over(Stomp.ConnectionProvider.JWS, connectionUrl);
        try {
            // Any exception thrown by connect() reaches the caller as SignalingConnectException,
            // which ends construction.
            mStompClient.connect();
        } catch (Exception e) {
            throw new SignalingConnectException(e);
        }

        //noinspection ResultOfMethodCallIgnored
        mStompClient.topic("/topic/" + localHash + "/client").subscribe(topicMessage -> {
            processMessage(topicMessage.getPayload());
        }, throwable -> {
            // A subscription failure goes straight to onChannelError on the subscriber's thread,
            // unlike reportError, which moves the call to the handler thread.
            events.onChannelError("Signal-server.example недоступен. Проверьте подключение к интернету.");
        });
        toServerDestination = "/topic/" + serverId + "/server";

        // This thread runs the error callbacks from reportError and the answer timeout from
        // init(), and it lives until deinit() quits its looper.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
    }

    private final static String ALLOWED_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm";

    /**
     * Draws each character uniformly from the 36 allowed symbols with SecureRandom, so five
     * characters give 36^5 = 60,466,176 possible client ids.
     */
    private static String getRandomString(int sizeOfRandomString) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(sizeOfRandomString);
        for (int i = 0; i < sizeOfRandomString; i++)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }

    /**
     * Turns a JSON array of server entries into IceServer objects, one per URL. An entry whose
     * urls is a plain string is wrapped into a one-element array. An entry with two URLs, a
     * username and a credential yields two IceServers that share those credentials. A missing
     * username or credential becomes an empty string, while a missing urls field throws
     * JSONException.
     */
    private List<PeerConnection.IceServer> iceServersFromPCConfigJSON(
            JSONArray iceServers) throws JSONException {
        List<PeerConnection.IceServer> result = new ArrayList<>();
        for (int i = 0; i < iceServers.length(); i++) {
            JSONObject server = iceServers.getJSONObject(i);
            JSONArray turnUrls = server.optJSONArray("urls");
            if (turnUrls == null) {
                turnUrls = new JSONArray(ListUtils.asList(server.getString("urls")));
            }
            for (int j = 0; j < turnUrls.length(); j++) {
                String turnUrl = turnUrls.getString(j);
                String password = server.has("credential") ? server.getString("credential") : "";
                String username = server.has("username") ? server.getString("username") : "";
                PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder(turnUrl)
                        .setUsername(username)
                        .setPassword(password)
                        .createIceServer();
                result.add(iceServer);
            }
        }
        return result;
    }

    private void processMessage(final String message) {
        try {
            gotAnswerFromServer = true;

            JSONObject json = new JSONObject(message);
            String type = json.getString("id");

            switch (type) {
                case "init":
                    // The data field is double-encoded: it is a string holding a JSON array whose
                    // first element is itself a string containing the JSON array of ICE server
                    // entries.
                    String sourceData = (new JSONArray(json.getString("data")).getString(0));
                    iceServers = iceServersFromPCConfigJSON(new JSONArray(sourceData));

                    JSONObject requestJson = new JSONObject();
                    requestJson.put("id", "init_webrtc");
                    requestJson.put("client_hash", localHash);
                    // Acknowledges init on the server topic, tagged with this session's
                    // client_hash.
                    send(toServerDestination, requestJson.toString());
                    break;
                case "offer":
                    String offer = json.getString("data");

                    // An empty offer is ignored without error, but it has already marked the
                    // server as answered.
                    if (offer.isEmpty())
                        return;

                    // The payload is base64 of a JSON object with type and sdp fields, decoded as
                    // US-ASCII; type goes through fromCanonicalForm, for example offer.
                    String decoded = new String(Base64.decode(offer, Base64.DEFAULT), StandardCharsets.US_ASCII);
                    JSONObject content = new JSONObject(decoded);
                    SessionDescription offerSdp = new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(content.getString("type")), content.getString("sdp")
                    );

                    // Candidates collected before the offer travel with it; later ones arrive only
                    // through onRemoteIceCandidate.
                    SignalingParameters parameters = new SignalingParameters(
                            iceServers, false, "0", "", "", offerSdp, iceCandidates);

                    events.onConnectedToRoom(parameters);
                    break;
                case "candidate":
                    String candidate = json.getString("data");

                    if (candidate.isEmpty())
                        return;

                    String candidateDecoded = new String(Base64.decode(candidate, Base64.DEFAULT), StandardCharsets.US_ASCII);
                    JSONObject candidateJson = new JSONObject(candidateDecoded);
                    // The sdpMid is left empty, and only the m-line index and the candidate string
                    // come from the message.
                    IceCandidate iceCandidate = new IceCandidate("", candidateJson.getInt("sdpMLineIndex"), candidateJson.getString("candidate"));

                    // Stored before the callback so that a later offer also includes this
                    // candidate.
                    iceCandidates.add(iceCandidate);
                    events.onRemoteIceCandidate(iceCandidate);
                    break;
                default:
                    // Unknown ids go through the channel error path as well as the log.
                    reportError("Unknown message type: " + type);
                    break;
            }
        } catch (JSONException e) {
            reportError("Server message parsing error: " + e.getMessage());
        }
    }


    /**
     * Logs the error, then delivers onChannelError on the handler thread, so listeners receive
     * these errors off the STOMP callback thread.
     */
    private void reportError(final String errorMessage) {
        Log.e(TAG, errorMessage);
        handler.post(new Runnable() {
            @Override
            public void run() {
                events.onChannelError(errorMessage);
            }
        });
    }

    // --------------------------------------------------------------------
    // SignalingServerClient interface implementation

    @Override
    public void init() {
        // Announces this client to the server topic; any inbound message that arrives before the
        // 5000 ms deadline prevents the timeout error.
        JSONObject json = new JSONObject();
        jsonPut(json, "id", "enabled");
        jsonPut(json, "client_hash", localHash);

        send(toServerDestination, json.toString());
        // Runs once, 5000 ms later, on the handler thread, and reports an error only when no
        // message at all has arrived.
        handler.postDelayed(() -> {
            if (gotAnswerFromServer)
                return;
            events.onChannelError("Компьютер выключен или недоступен");
        }, SERVER_ANSWER_TIMEOUT_MS);

        // Registration enables onLocalIdRequest, and deinit() balances it with unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void disconnectFromRoom() {
    }

    /**
     * quitSafely discards messages that are not yet due, so a pending answer timeout is dropped
     * when deinit() runs within 5000 ms of init().
     */
    @Override
    public void deinit() {
        EventBus.getDefault().unregister(this);
        // Ends the thread that ran the error callbacks and the answer timeout.
        handler.getLooper().quitSafely();
    }

    /**
     * Answers an IdRequest on the bus with this session's client id and server id, posted as a new
     * event rather than returned.
     */
    @Subscribe
    public void onLocalIdRequest(IdRequest request) {
        EventBus.getDefault().post(new IdResponse(clientId, serverId));
    }

    /**
     * Every outgoing frame carries the client hash as a header besides the JSON body; subscribing
     * to the send result is what starts transmission.
     */
    protected void send(String destination, String data) {
        List<StompHeader> headers = new ArrayList<>();

        headers.add(new StompHeader("destination", destination));
        headers.add(new StompHeader("content-type", "application/json"));
        headers.add(new StompHeader("client-hash", localHash));

        StompMessage cmd = new StompMessage("SEND", headers, data);
        mStompClient.send(cmd).subscribe();
    }

    @Override
    public void sendOfferSdp(final SessionDescription sdp) {
        // Not used, server is the one who sends the offer
    }

    /**
     * Mirrors offer decoding: the message is {"id":"answer","data":base64 of
     * {"type":"answer","sdp":...}}. NO_WRAP keeps the base64 text free of line breaks inside the
     * JSON string, and both sides use US-ASCII.
     */
    @Override
    public void sendAnswerSdp(final SessionDescription sdp) {
        JSONObject json = new JSONObject();
        jsonPut(json, "id", "answer");

        JSONObject answerContent = new JSONObject();
        jsonPut(answerContent, "type", "answer");
        jsonPut(answerContent, "sdp", sdp.description);

        jsonPut(json, "data", new String(Base64.encode(answerContent.toString().getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP), StandardCharsets.US_ASCII));

        send(toServerDestination, json.toString());
    }

    // Send Ice candidate to the other participant.
    @Override
    public void sendLocalIceCandidate(final IceCandidate candidate) {
        // Uses the same base64 wrapping as the answer; the inner object carries the candidate's
        // SDP string under the key candidate.
        JSONObject json = new JSONObject();
        jsonPut(json, "id", "ice_candidate");

        JSONObject candidateContent = new JSONObject();
        jsonPut(candidateContent, "candidate", candidate.sdp);

        jsonPut(json, "data", new String(Base64.encode(candidateContent.toString().getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP), StandardCharsets.US_ASCII));

        send(toServerDestination, json.toString());
    }

    // Send removed ICE candidates to the other participant.
    @Override
    public void sendLocalIceCandidateRemovals(final IceCandidate[] candidates) {
        // Not supported
    }
}
