// Stand-in for the stream's computer, which can't be had here: it answers the app's signalling
// through the STOMP relay, offers each client an org.webrtc stand-in peer with a data channel, and
// keeps its own state (clients and control, quality, fps, resolution, mute) from what it receives.
package standin;

import io.reactivex.disposables.Disposable;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * The stream's computer for one server id. Signalling: listens on /topic/&lt;serverId&gt;/server,
 * answers "enabled" with "init" (the ICE servers), "init_webrtc" with "offer" and "candidate"s, and
 * takes "answer" and "ice_candidate" (the client named by the "client-hash" header). Data channel,
 * JSON with an "id" each: answers "clients"; applies "client_set", "client_input_set", the quality
 * ids, "set_fps", "apply_scale" and "set_mute" to its state and reports it back ("clients",
 * "stream_quality", "sound"); sends "stats" every second. Every data channel message is logged and
 * kept for {@link #getReceived} and {@link #awaitMessage}. Its screen is a video source of the
 * current resolution and fps.
 */
public class StreamComputer {
    private static final Logger LOG = Logger.getLogger(StreamComputer.class.getName());
    /**
     * The app's signalling address; the system property remoteplay.signalling.url points it at the
     * relay.
     */
    private static final String SIGNALLING_URL = "wss://signal-server.example/ws/";
    /**
     * Named to clients as a real computer names its servers; the stand-in peers never contact it.
     */
    private static final String STUN_URL = "stun:127.0.0.1:3478";
    private static final long START_TIMEOUT_MS = 10000;
    private static final long STATS_INTERVAL_MS = 1000;
    /**
     * Scale presets: index 0 is the screen's own size.
     */
    private static final int[][] RESOLUTIONS = {{1920, 1080}, {1600, 900}, {1280, 720}, {960, 540}};
    /**
     * Quality levels from lowest to highest, with the bits per pixel each aims at.
     */
    private static final String[] QUALITIES = {"LOW", "MID", "HIGH", "ULTRA"};
    private static final double[] QUALITY_BITS_PER_PIXEL = {0.05, 0.08, 0.1, 0.15};

    private final String serverId;
    private final String serverTopic;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stream-computer");
        thread.setDaemon(true);
        return thread;
    });
    private final PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
    private final VideoSource screen = factory.createVideoSource(true);
    private final VideoTrack screenTrack = factory.createVideoTrack("screen", screen);
    private final CountDownLatch online = new CountDownLatch(1);
    /**
     * Clients by hash in the order they asked for a connection; only touched on the executor.
     */
    private final Map<String, Client> clients = new LinkedHashMap<>();
    /**
     * Every data channel message; guarded by itself.
     */
    private final List<JSONObject> received = new ArrayList<>();
    /**
     * How many messages of each id awaitMessage has returned; guarded by received.
     */
    private final Map<String, Integer> awaited = new HashMap<>();
    private StompClient stomp;
    private Disposable subscription;
    private int quality = 2;
    private int fps = 60;
    private int preset = 0;
    private boolean muted = true;

    private static class Client {
        final String hash;
        PeerConnection peerConnection;
        DataChannel channel;
        boolean open;
        boolean controlling;
        boolean input;

        Client(String hash) {
            this.hash = hash;
        }
    }

    public StreamComputer(String serverId) {
        this.serverId = serverId;
        serverTopic = "/topic/" + serverId + "/server";
    }

    /**
     * Connects to the relay and returns once its own "online" notice came back on the server
     * topic, so the subscription is in place.
     */
    public void start() throws InterruptedException {
        screen.adaptOutputFormat(RESOLUTIONS[preset][0], RESOLUTIONS[preset][1], fps);
        stomp = Stomp.over(Stomp.ConnectionProvider.JWS, SIGNALLING_URL);
        stomp.connect();
        subscription = stomp.topic(serverTopic).subscribe(
                message -> executor.execute(() -> onSignal(message.getPayload(), message.findHeader("client-hash"))),
                throwable -> LOG.warning("Signalling failed: " + throwable));
        send(serverTopic, message("online"));
        if (!online.await(START_TIMEOUT_MS, TimeUnit.MILLISECONDS))
            throw new IllegalStateException("The STOMP relay did not answer");
        executor.scheduleAtFixedRate(this::sendStats, STATS_INTERVAL_MS, STATS_INTERVAL_MS, TimeUnit.MILLISECONDS);
        LOG.info("Computer " + serverId + " online");
    }

    /**
     * Closes every client's connection and leaves the server topic.
     */
    public void stop() throws InterruptedException {
        subscription.dispose();
        executor.execute(() -> {
            for (Client client : clients.values())
                client.peerConnection.close();
            clients.clear();
        });
        executor.shutdown();
        executor.awaitTermination(START_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Every data channel message received so far, oldest first.
     */
    public List<JSONObject> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /**
     * Waits for the next data channel message with this id: the n-th call for an id returns the
     * n-th such message. Null when none comes in time.
     */
    public JSONObject awaitMessage(String id, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            int wanted = awaited.getOrDefault(id, 0);
            while (true) {
                int seen = 0;
                for (JSONObject message : received) {
                    if (id.equals(message.optString("id")) && seen++ == wanted) {
                        awaited.put(id, wanted + 1);
                        return message;
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (left <= 0)
                    return null;
                received.wait(left);
            }
        }
    }

    // --------------------------------------------------------------------
    // Signalling

    private void onSignal(String payload, String clientHash) {
        try {
            JSONObject json = new JSONObject(payload);
            switch (json.getString("id")) {
                case "online":
                    online.countDown();
                    break;
                case "enabled":
                    // "data" is a JSON array as a string whose first element is the ICE server list
                    // as a string.
                    JSONArray iceServers = new JSONArray().put(json("urls", new JSONArray().put(STUN_URL)));
                    send(clientTopic(json.getString("client_hash")),
                            message("init", "data", new JSONArray().put(iceServers.toString()).toString()));
                    break;
                case "init_webrtc":
                    connect(json.getString("client_hash"));
                    break;
                case "answer":
                    JSONObject answer = decode(json.getString("data"));
                    clients.get(clientHash).peerConnection.setRemoteDescription(new LoggingSdpObserver(),
                            new SessionDescription(SessionDescription.Type.fromCanonicalForm(answer.getString("type")),
                                    answer.getString("sdp")));
                    break;
                case "ice_candidate":
                    clients.get(clientHash).peerConnection.addIceCandidate(
                            new IceCandidate("0", 0, decode(json.getString("data")).getString("candidate")));
                    break;
                default:
                    LOG.warning("Unknown signalling message: " + payload);
                    break;
            }
        } catch (JSONException e) {
            LOG.warning("Bad signalling message: " + payload + ": " + e);
        }
    }

    /**
     * Makes the client's peer with the screen and the data channel, and sends it the offer.
     */
    private void connect(String hash) {
        Client previous = clients.remove(hash);
        if (previous != null)
            previous.peerConnection.close();
        Client client = new Client(hash);
        clients.put(hash, client);

        PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(
                Collections.singletonList(PeerConnection.IceServer.builder(STUN_URL).createIceServer()));
        client.peerConnection = factory.createPeerConnection(configuration, new PeerObserver(client));
        MediaStream stream = factory.createLocalMediaStream("screen");
        stream.addTrack(screenTrack);
        client.peerConnection.addStream(stream);
        client.channel = client.peerConnection.createDataChannel("data", new DataChannel.Init());
        client.channel.registerObserver(new ChannelObserver(client));
        client.peerConnection.createOffer(new LoggingSdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription offer) {
                executor.execute(() -> client.peerConnection.setLocalDescription(new LoggingSdpObserver() {
                    @Override
                    public void onSetSuccess() {
                        executor.execute(() -> send(clientTopic(hash), message("offer", "data",
                                encode(json("type", offer.type.canonicalForm(), "sdp", offer.description)))));
                    }
                }, offer));
            }
        }, new MediaConstraints());
    }

    private void send(String destination, JSONObject json) {
        stomp.send(new StompMessage("SEND", Arrays.asList(
                new StompHeader("destination", destination),
                new StompHeader("content-type", "application/json")), json.toString())).subscribe();
    }

    private static String clientTopic(String hash) {
        return "/topic/" + hash + "/client";
    }

    private static String encode(JSONObject json) {
        return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static JSONObject decode(String data) throws JSONException {
        return new JSONObject(new String(Base64.getDecoder().decode(data), StandardCharsets.US_ASCII));
    }

    // --------------------------------------------------------------------
    // Data channel

    /**
     * A client whose channel opened joins the stream, taking control when no client has it.
     */
    private void join(Client client) {
        client.open = true;
        if (clients.values().stream().noneMatch(c -> c.controlling)) {
            client.controlling = true;
            client.input = true;
        }
        sendTo(client, streamQuality());
        if (!muted)
            sendTo(client, message("sound"));
        broadcast(clientList());
    }

    /**
     * A client whose connection ended leaves; control passes to the first client still there.
     */
    private void leave(Client client) {
        if (clients.get(client.hash) != client)
            return;
        clients.remove(client.hash);
        client.peerConnection.close();
        if (client.controlling) {
            clients.values().stream().filter(c -> c.open).findFirst().ifPresent(next -> {
                next.controlling = true;
                next.input = true;
            });
        }
        broadcast(clientList());
    }

    private void onData(Client client, JSONObject json) {
        LOG.info("From " + client.hash + ": " + json);
        synchronized (received) {
            received.add(json);
            received.notifyAll();
        }
        try {
            String id = json.getString("id");
            switch (id) {
                case "clients":
                    sendTo(client, clientList());
                    break;
                case "client_set":
                    // Control and input pass from the controlling client to the named one.
                    Client newController = clients.get(json.getString("session_id"));
                    for (Client c : clients.values()) {
                        if (c.controlling) {
                            c.controlling = false;
                            c.input = false;
                        }
                    }
                    newController.controlling = true;
                    newController.input = true;
                    broadcast(clientList());
                    break;
                case "client_input_set":
                    clients.get(json.getString("session_id")).input = json.getBoolean("enabled");
                    broadcast(clientList());
                    break;
                case "set_lowquality":
                case "set_midquality":
                case "set_highquality":
                case "set_ultraquality":
                    quality = Arrays.asList(QUALITIES).indexOf(
                            id.substring("set_".length(), id.length() - "quality".length()).toUpperCase());
                    broadcast(streamQuality());
                    break;
                case "enhancequality":
                    quality = Math.min(quality + 1, QUALITIES.length - 1);
                    broadcast(streamQuality());
                    break;
                case "degradequality":
                    quality = Math.max(quality - 1, 0);
                    broadcast(streamQuality());
                    break;
                case "set_fps":
                    fps = json.getInt("fps");
                    screen.adaptOutputFormat(RESOLUTIONS[preset][0], RESOLUTIONS[preset][1], fps);
                    broadcast(streamQuality());
                    break;
                case "apply_scale":
                    preset = json.getBoolean("enabled") ? json.getInt("preset") : 0;
                    screen.adaptOutputFormat(RESOLUTIONS[preset][0], RESOLUTIONS[preset][1], fps);
                    broadcast(streamQuality());
                    break;
                case "set_mute":
                    muted = json.getBoolean("value");
                    if (!muted)
                        broadcast(message("sound"));
                    break;
                case "bandwidth_test_results":
                case "gamepad":
                case "mousemove":
                case "mousedown":
                case "mouseup":
                case "mousewheel":
                case "mouse_capture":
                    break;
                default:
                    LOG.warning("Unknown data channel message: " + json);
                    break;
            }
        } catch (JSONException e) {
            LOG.warning("Bad data channel message: " + json + ": " + e);
        }
    }

    private JSONObject clientList() {
        JSONArray list = new JSONArray();
        for (Client client : clients.values()) {
            if (client.open) {
                list.put(json("session_id", client.hash, "controlling", client.controlling, "input", client.input));
            }
        }
        return message("clients", "clients", list);
    }

    private JSONObject streamQuality() {
        JSONArray resolutions = new JSONArray();
        for (int[] resolution : RESOLUTIONS)
            resolutions.put(json("width", resolution[0], "height", resolution[1]));
        return message("stream_quality", "fps", fps, "quality", QUALITIES[quality], "resolutions", resolutions);
    }

    /**
     * Figures of the computer's own pipeline, worked out from the current resolution, fps and
     * quality.
     */
    private void sendStats() {
        double megapixels = RESOLUTIONS[preset][0] * RESOLUTIONS[preset][1] / 1e6;
        broadcast(message("stats",
                // One process: no network lies between the computer and its clients.
                "ping", "0",
                "serverfps", String.valueOf(fps),
                "serverqueuefps", String.valueOf(fps),
                "target_bitrate", megapixels * 1e6 * fps * QUALITY_BITS_PER_PIXEL[quality],
                "grab", Math.round(megapixels * 150) / 100.0,
                "encodefull", Math.round(megapixels * (2 + quality) * 100) / 100.0,
                "sendsamples_video", Math.round(megapixels * 10) / 100.0,
                "sendsamples_audio", muted ? 0.0 : 0.05,
                "manufacturer", "Stand-in",
                "preset", String.valueOf(preset)));
    }

    private void broadcast(JSONObject json) {
        for (Client client : clients.values()) {
            if (client.open)
                sendTo(client, json);
        }
    }

    private static void sendTo(Client client, JSONObject json) {
        client.channel.send(new DataChannel.Buffer(
                ByteBuffer.wrap(json.toString().getBytes(StandardCharsets.UTF_8)), false));
    }

    private static JSONObject message(String id, Object... keysAndValues) {
        JSONObject json = json(keysAndValues);
        put(json, "id", id);
        return json;
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            put(json, (String) keysAndValues[i], keysAndValues[i + 1]);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private class PeerObserver implements PeerConnection.Observer {
        private final Client client;

        PeerObserver(Client client) {
            this.client = client;
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            executor.execute(() -> send(clientTopic(client.hash), message("candidate", "data",
                    encode(json("candidate", candidate.sdp, "sdpMLineIndex", candidate.sdpMLineIndex)))));
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            LOG.info("Client " + client.hash + ": " + newState);
            if (newState == PeerConnection.IceConnectionState.FAILED)
                executor.execute(() -> leave(client));
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
        }

        @Override
        public void onAddStream(MediaStream stream) {
        }
    }

    private class ChannelObserver implements DataChannel.Observer {
        private final Client client;

        ChannelObserver(Client client) {
            this.client = client;
        }

        @Override
        public void onStateChange() {
            DataChannel.State state = client.channel.state();
            executor.execute(() -> {
                if (state == DataChannel.State.OPEN && !client.open)
                    join(client);
                else if (state == DataChannel.State.CLOSED)
                    leave(client);
            });
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
            byte[] bytes = new byte[buffer.data.remaining()];
            buffer.data.get(bytes);
            String text = new String(bytes, StandardCharsets.UTF_8);
            executor.execute(() -> {
                try {
                    onData(client, new JSONObject(text));
                } catch (JSONException e) {
                    LOG.warning("Bad data channel message: " + text + ": " + e);
                }
            });
        }
    }

    /**
     * Logs failures; successes are for subclasses to act on.
     */
    private static class LoggingSdpObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            LOG.warning("Creating a description failed: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            LOG.warning("Setting a description failed: " + error);
        }
    }
}
