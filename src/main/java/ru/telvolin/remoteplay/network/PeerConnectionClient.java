package ru.telvolin.remoteplay.network;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;

import ru.telvolin.remoteplay.network.model.IdRequest;
import ru.telvolin.remoteplay.network.model.IdResponse;
import ru.telvolin.remoteplay.network.qualitycontrol.QualityMonitor;
import ru.telvolin.remoteplay.network.qualitycontrol.model.GotSoundMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMetric;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityValue;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ReceivedStreamQuality;
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClient;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsListResponse;

/**
 * Answering side of the WebRTC session with the stream's computer: takes its offer, shows its
 * video, and talks JSON over the data channel the computer opens. Incoming data channel messages
 * become EventBus events; the connection's stats feed the {@link QualityMonitor} and the auto
 * quality once a second. All work, and every {@link PeerConnectionEvents} call, runs on one
 * executor thread of this class.
 */
public class PeerConnectionClient {
    private static final String TAG = PeerConnectionClient.class.getCanonicalName();
    private static final long STATS_INTERVAL_MS = 1000;

    /**
     * The channel of the running session, used by {@link #sendOnDatachannel}.
     */
    private static volatile DataChannel dataChannel;

    /**
     * The one thread that serializes every touch of peerConnection, localSdp, the candidate queue
     * and statsTask, so none of them needs a lock.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final QualityMonitor qualityMonitor;
    private final PeerConnectionEvents events;
    private final SdpObserverImpl sdpObserver = new SdpObserverImpl();
    private PeerConnection peerConnection;
    private SurfaceViewRenderer remoteRenderer;
    private SessionDescription localSdp;
    /**
     * Remote candidates waiting for the remote description; null once it is set.
     */
    private List<IceCandidate> queuedRemoteCandidates = new ArrayList<>();
    private ScheduledFuture<?> statsTask;
    /**
     * This client's id among the stream's clients: the server id followed by the client id.
     */
    private volatile String localId;

    /**
     * What the connection reports; called on this class's executor thread.
     */
    public interface PeerConnectionEvents {
        /**
         * The answer, to send with {@link SignalingServerClient#sendAnswerSdp}.
         */
        void onLocalDescription(SessionDescription sdp);

        /**
         * A local candidate, to send with {@link SignalingServerClient#sendLocalIceCandidate}.
         */
        void onIceCandidate(IceCandidate candidate);

        /**
         * The connection is up and the stream runs.
         */
        void onIceConnected();

        void onPeerConnectionError(String description);
    }

    public PeerConnectionClient(QualityMonitor qualityMonitor, PeerConnectionEvents events) {
        this.qualityMonitor = qualityMonitor;
        this.events = events;
    }

    /**
     * Builds the connection, sets the computer's offer, answers it and adds the candidates already
     * received; the remote video goes to the renderer.
     */
    public void createPeerConnection(SurfaceViewRenderer remoteRenderer,
                                     SignalingServerClient.SignalingParameters parameters) {
        // The signalling client answers with this client's ids, needed to tell which stream client
        // is this one.
        EventBus.getDefault().register(this);
        // Posted after registering, so a response delivered during the post still reaches
        // onLocalIdResponse.
        EventBus.getDefault().post(new IdRequest());

        // Copied on the caller's thread, so later changes to the parameters' list do not reach the
        // queued task.
        List<IceCandidate> receivedCandidates = new ArrayList<>(parameters.iceCandidates);
        executor.execute(() -> {
            this.remoteRenderer = remoteRenderer;
            // These wait with any that addRemoteIceCandidate queued earlier, until the offer is
            // set.
            queuedRemoteCandidates.addAll(receivedCandidates);
            PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
            peerConnection = factory.createPeerConnection(
                    new PeerConnection.RTCConfiguration(parameters.iceServers), new PCObserver());
            // Success comes back in SdpObserverImpl.onSetSuccess with localSdp still null, which
            // drains the queue and creates the answer.
            peerConnection.setRemoteDescription(sdpObserver, parameters.offerSdp);
        });
    }

    /**
     * Runs on the executor, so it is ordered after createPeerConnection's task. It queues until
     * the offer is set, then adds directly.
     */
    public void addRemoteIceCandidate(IceCandidate candidate) {
        executor.execute(() -> {
            if (queuedRemoteCandidates != null) {
                queuedRemoteCandidates.add(candidate);
            } else {
                peerConnection.addIceCandidate(candidate);
            }
        });
    }

    public void close() {
        // Unregistered at once on the caller's thread. The teardown itself runs on the executor.
        EventBus.getDefault().unregister(this);
        executor.execute(() -> {
            if (statsTask != null) {
                statsTask.cancel(false);
            }
            // From here on sendOnDatachannel drops messages.
            dataChannel = null;
            if (peerConnection != null) {
                peerConnection.close();
                peerConnection = null;
            }
        });
        // The close task was queued first, so it still runs. Tasks submitted after this are
        // rejected.
        executor.shutdown();
    }

    /**
     * Sends the message as JSON text on the session's data channel; without an open one it is
     * dropped.
     */
    public static void sendOnDatachannel(JSONObject message) {
        // Read once, because another thread may clear the field between the null check and the
        // send.
        DataChannel channel = dataChannel;
        // False marks a text message. Send returns false when the channel cannot take it, and the
        // message is then dropped.
        if (channel == null || !channel.send(new DataChannel.Buffer(
                ByteBuffer.wrap(message.toString().getBytes(StandardCharsets.UTF_8)), false))) {
            Log.w(TAG, "No open data channel, message dropped: " + message);
        }
    }

    @Subscribe
    public void onLocalIdResponse(IdResponse response) {
        // Plain concatenation. For example, server id "s1" and local id "c2" give "s1c2", which is
        // compared with each client's session_id.
        localId = response.getServerId() + response.getLocalId();
    }

    private void reportError(String description) {
        Log.e(TAG, description);
        // SDP failures arrive on WebRTC threads. The events contract promises the executor thread.
        executor.execute(() -> events.onPeerConnectionError(description));
    }

    private void drainCandidates() {
        // Called once, when the offer is set. Afterwards the null queue makes
        // addRemoteIceCandidate add candidates directly.
        for (IceCandidate candidate : queuedRemoteCandidates) {
            peerConnection.addIceCandidate(candidate);
        }
        queuedRemoteCandidates = null;
    }

    /**
     * Turns one message of the computer into the event its subscribers wait for.
     */
    private void onDataChannelMessage(String text) {
        try {
            JSONObject json = new JSONObject(text);
            // A message without "id", or with a missing or mistyped field below, is logged and
            // dropped whole.
            String id = json.getString("id");
            switch (id) {
                case "clients":
                    onClientsMessage(json.getJSONArray("clients"));
                    break;
                case "stream_quality":
                    List<Resolution> resolutions = new ArrayList<>();
                    JSONArray list = json.getJSONArray("resolutions");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject resolution = list.getJSONObject(i);
                        resolutions.add(new Resolution(resolution.getInt("width"), resolution.getInt("height")));
                    }
                    EventBus.getDefault().post(new ReceivedStreamQuality(json.getInt("fps"),
                            QualityValue.valueOf(json.getString("quality")), resolutions));
                    break;
                case "sound":
                    EventBus.getDefault().post(new GotSoundMessage());
                    break;
                case "stats":
                    // The whole message goes to the monitor, not only selected fields.
                    qualityMonitor.mergeServerStats(json);
                    break;
                default:
                    Log.w(TAG, "Unknown data channel message: " + text);
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "Data channel message parsing error: " + e.getMessage() + ": " + text);
        }
    }

    /**
     * This device controls the stream when its own entry in the list is the controlling one.
     */
    private void onClientsMessage(JSONArray list) throws JSONException {
        // One malformed entry drops the whole list; no event is posted.
        List<StreamClient> clients = new ArrayList<>();
        boolean currentClientControlling = false;
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            StreamClient client = new StreamClient(entry.getString("session_id"),
                    entry.getBoolean("controlling"), entry.getBoolean("input"));
            clients.add(client);
            // Only this device's own entry decides; other controlling clients do not.
            if (client.getId().equals(localId) && client.isControlling()) {
                currentClientControlling = true;
            }
        }
        EventBus.getDefault().post(new StreamClientsListResponse(clients, currentClientControlling));
    }

    private void requestStats() {
        // The report arrives on a WebRTC thread and is handed back to the executor.
        peerConnection.getStats(report -> executor.execute(() -> onStatsReport(report)));
    }

    /**
     * The received video goes to the monitor and, as a metric, to the auto quality; the
     * succeeded candidate pair tells the connection's candidate type.
     */
    private void onStatsReport(RTCStatsReport report) {
        Map<String, RTCStats> statsMap = report.getStatsMap();
        for (RTCStats stats : statsMap.values()) {
            Map<String, Object> members = stats.getMembers();
            // "video".equals also covers a missing kind. Numeric members are cast to Number
            // because their boxed types differ.
            if (stats.getType().equals("inbound-rtp") && "video".equals(members.get("kind"))) {
                qualityMonitor.mergeWebRtcStats(stats);
                EventBus.getDefault().post(new QualityMetric(new Date(),
                        ((Number) members.get("framesPerSecond")).floatValue(),
                        new Resolution(((Number) members.get("frameWidth")).intValue(),
                                ((Number) members.get("frameHeight")).intValue()),
                        ((Number) members.get("bytesReceived")).longValue()));
            } else if (stats.getType().equals("candidate-pair") && "succeeded".equals(members.get("state"))) {
                // The pair refers to its local candidate by id within the same report.
                RTCStats localCandidate = statsMap.get(members.get("localCandidateId"));
                qualityMonitor.setCandidateType((String) localCandidate.getMembers().get("candidateType"));
            }
        }
    }

    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            // Moved to the executor so events are called only on that thread.
            executor.execute(() -> events.onIceCandidate(candidate));
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            executor.execute(() -> {
                Log.d(TAG, "IceConnectionState: " + newState);
                if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                    events.onIceConnected();
                    // The first request runs at once, then one every STATS_INTERVAL_MS. It uses
                    // the same executor, so reports never overlap other work.
                    statsTask = executor.scheduleAtFixedRate(PeerConnectionClient.this::requestStats,
                            0, STATS_INTERVAL_MS, TimeUnit.MILLISECONDS);
                } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                    if (statsTask != null) {
                        // False lets a running request finish instead of interrupting it.
                        statsTask.cancel(false);
                    }
                    reportError("ICE connection failed.");
                }
            });
        }

        /**
         * The computer opens the channel; its messages are handled in order on the executor.
         */
        @Override
        public void onDataChannel(DataChannel channel) {
            Log.d(TAG, "New data channel " + channel.label());
            // The observer is registered before the channel is published for sending.
            channel.registerObserver(new DataChannel.Observer() {
                @Override
                public void onStateChange() {
                    Log.d(TAG, "Data channel state changed: " + channel.label() + ": " + channel.state());
                }

                @Override
                public void onMessage(DataChannel.Buffer buffer) {
                    // Copied out before queuing, so the text no longer depends on the buffer once
                    // onMessage returns.
                    byte[] bytes = new byte[buffer.data.remaining()];
                    buffer.data.get(bytes);
                    String text = new String(bytes, StandardCharsets.UTF_8);
                    executor.execute(() -> onDataChannelMessage(text));
                }
            });
            dataChannel = channel;
        }

        @Override
        public void onAddStream(MediaStream stream) {
            executor.execute(() -> {
                if (!stream.videoTracks.isEmpty()) {
                    // Only the first video track is shown. A stream with no video is ignored.
                    stream.videoTracks.get(0).addSink(remoteRenderer);
                }
            });
        }
    }

    /**
     * Sets the offer, then creates and sets the answer, then hands the answer on.
     */
    private class SdpObserverImpl implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            executor.execute(() -> {
                // Set before setLocalDescription, so onSetSuccess can tell this set from the
                // offer's.
                localSdp = sdp;
                peerConnection.setLocalDescription(sdpObserver, sdp);
            });
        }

        @Override
        public void onSetSuccess() {
            executor.execute(() -> {
                // Null means the success belongs to the remote offer; otherwise it belongs to the
                // local answer.
                if (localSdp == null) {
                    // The offer is set.
                    drainCandidates();
                    peerConnection.createAnswer(sdpObserver, new MediaConstraints());
                } else {
                    // The answer goes out only after it is set locally.
                    events.onLocalDescription(localSdp);
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }
}
