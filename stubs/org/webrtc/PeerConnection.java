// Stand-in for org.webrtc, which needs Android native code: a plain-Java replacement in which two
// peers of one process pair through the descriptions they exchange; only the members the app uses.
package org.webrtc;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A peer connection between two peers of this process. Every peer has an ICE user fragment that
 * names it in a registry of the process and appears in its descriptions ("a=ice-ufrag:"); setting
 * the other peer's description pairs the two, and the offering peer's streams appear on the
 * answering one. Once both have set both descriptions they are connected and their data channels
 * open. No media is sent; the answering peer's "inbound-rtp" stats are worked out from the offering
 * peer's video source and the time passed. Callbacks run on the peer's own thread, one after
 * another.
 */
public class PeerConnection {

    /**
     * Lacks the library's NEW, COMPLETED and CLOSED states.
     */
    public enum IceConnectionState {
        CHECKING, CONNECTED, DISCONNECTED, FAILED
    }

    /**
     * Lacks the library's NEW and CLOSED states.
     */
    public enum PeerConnectionState {
        CONNECTING, CONNECTED, DISCONNECTED, FAILED
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;
            private String username = "";
            private String password = "";

            private Builder(String url) {
                this.url = url;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(Collections.singletonList(url), username, password);
            }
        }
    }

    /**
     * Connection settings; the stand-in gathers host candidates only, so the servers go unused.
     */
    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /**
     * Fewer callbacks than the library's Observer, which also declares onSignalingChange,
     * onIceGatheringChange, onRemoveStream, onRenegotiationNeeded and more, so overrides of those
     * won't compile against this stub.
     */
    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onDataChannel(DataChannel dataChannel);

        void onAddStream(MediaStream stream);
    }

    /**
     * The peers of this process by ICE user fragment.
     */
    private static final Map<String, PeerConnection> PEERS = new ConcurrentHashMap<>();
    /**
     * Guards the state of all peers, since pairing and connecting change two at once.
     */
    private static final Object LOCK = new Object();
    private static final Pattern UFRAG = Pattern.compile("a=ice-ufrag:(\\S+)");
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Observer observer;
    private final ExecutorService thread;
    private final String ufrag = randomString(8);
    private final String pwd = randomString(24);
    private final long sessionId = Math.abs(RANDOM.nextLong());
    private final int port = 49152 + RANDOM.nextInt(16384);
    private final List<IceCandidate> localCandidates = new ArrayList<>();
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<DataChannel> dataChannels = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private PeerConnection remote;
    private VideoSource remoteVideo;
    private long remoteVideoBytesAtConnect;
    private boolean connected;
    private boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
        thread = Executors.newSingleThreadExecutor(runnable -> {
            Thread t = new Thread(runnable, "webrtc-" + ufrag);
            t.setDaemon(true);
            return t;
        });
        PEERS.put(ufrag, this);
    }

    /**
     * The constraints are ignored; the library reads entries such as OfferToReceiveVideo from
     * them.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        synchronized (LOCK) {
            SessionDescription offer = new SessionDescription(SessionDescription.Type.OFFER,
                    sdp(!localStreams.isEmpty(), "sendonly", !dataChannels.isEmpty()));
            post(() -> sdpObserver.onCreateSuccess(offer));
        }
    }

    /**
     * Answers the remote offer with the same media sections.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        synchronized (LOCK) {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                post(() -> sdpObserver.onCreateFailure("CreateAnswer called without a remote offer"));
                return;
            }
            String offer = remoteDescription.description;
            SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER,
                    sdp(offer.contains("m=video"), "recvonly", offer.contains("m=application")));
            post(() -> sdpObserver.onCreateSuccess(answer));
        }
    }

    /**
     * Sets the description and gathers this peer's host candidates, one per IPv4 address.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        synchronized (LOCK) {
            localDescription = sdp;
            post(sdpObserver::onSetSuccess);
            if (localCandidates.isEmpty()) {
                List<String> addresses = hostAddresses();
                for (int i = 0; i < addresses.size(); i++) {
                    IceCandidate candidate = new IceCandidate("0", 0, "candidate:" + (i + 1) + " 1 udp "
                            + ((126 << 24) + ((32542 - 256 * i) << 8) + 255) + " " + addresses.get(i) + " " + port
                            + " typ host generation 0 ufrag " + ufrag + " network-id " + (i + 1));
                    localCandidates.add(candidate);
                    post(() -> observer.onIceCandidate(candidate));
                }
            }
            maybeConnect();
        }
    }

    /**
     * Sets the description and pairs with the peer it names; fails when no peer of this process
     * has that user fragment.
     */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        synchronized (LOCK) {
            Matcher matcher = UFRAG.matcher(sdp.description);
            PeerConnection peer = matcher.find() ? PEERS.get(matcher.group(1)) : null;
            if (peer == null) {
                post(() -> sdpObserver.onSetFailure("No peer in this process has the description's ICE user fragment"));
                return;
            }
            remoteDescription = sdp;
            remote = peer;
            for (MediaStream stream : peer.localStreams) {
                MediaStream received = new MediaStream();
                for (VideoTrack track : stream.videoTracks) {
                    received.addTrack(new VideoTrack(track.source));
                    remoteVideo = track.source;
                }
                post(() -> observer.onAddStream(received));
            }
            post(sdpObserver::onSetSuccess);
            maybeConnect();
        }
    }

    /**
     * Accepts the candidate: two peers of one process need no connectivity checks.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        // Always true without parsing the candidate; the library's call can return false.
        return true;
    }

    public boolean addStream(MediaStream stream) {
        synchronized (LOCK) {
            return localStreams.add(stream);
        }
    }

    /**
     * The channel opens, and appears on the other peer, once the two are connected.
     */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        // The init is not read; the library takes ordering, retransmits and id from it.
        synchronized (LOCK) {
            DataChannel channel = new DataChannel(this, label, DataChannel.State.CONNECTING);
            dataChannels.add(channel);
            if (connected)
                open(channel);
            return channel;
        }
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        synchronized (LOCK) {
            RTCStatsReport report = statsReport();
            post(() -> callback.onStatsDelivered(report));
        }
    }

    /**
     * Closes the data channels of both ends; the other peer sees the connection fail. This peer's
     * observers hear nothing more.
     */
    public void close() {
        synchronized (LOCK) {
            if (closed)
                return;
            closed = true;
            for (DataChannel channel : dataChannels)
                channel.close();
            PEERS.remove(ufrag);
            thread.shutdown();
            PeerConnection peer = remote;
            if (connected && !peer.closed) {
                peer.post(() -> {
                    peer.observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
                    peer.observer.onConnectionChange(PeerConnectionState.DISCONNECTED);
                    peer.observer.onIceConnectionChange(IceConnectionState.FAILED);
                    peer.observer.onConnectionChange(PeerConnectionState.FAILED);
                });
            }
        }
    }

    /**
     * Runs the task on this peer's thread, unless the peer is closed.
     */
    void post(Runnable task) {
        synchronized (LOCK) {
            if (!closed)
                thread.execute(task);
        }
    }

    private void maybeConnect() {
        PeerConnection peer = remote;
        if (connected || localDescription == null || peer == null || peer.remote != this
                || peer.localDescription == null || peer.remoteDescription == null)
            return;
        for (PeerConnection side : new PeerConnection[]{this, peer}) {
            side.connected = true;
            if (side.remoteVideo != null)
                side.remoteVideoBytesAtConnect = side.remoteVideo.getBytesProduced();
            side.post(() -> {
                side.observer.onIceConnectionChange(IceConnectionState.CHECKING);
                side.observer.onConnectionChange(PeerConnectionState.CONNECTING);
                side.observer.onIceConnectionChange(IceConnectionState.CONNECTED);
                side.observer.onConnectionChange(PeerConnectionState.CONNECTED);
            });
        }
        for (PeerConnection side : new PeerConnection[]{this, peer}) {
            for (DataChannel channel : new ArrayList<>(side.dataChannels)) {
                if (channel.state() == DataChannel.State.CONNECTING)
                    side.open(channel);
            }
        }
    }

    /**
     * Makes the channel's twin on the other peer, announces it there and opens both.
     */
    private void open(DataChannel channel) {
        PeerConnection peer = remote;
        DataChannel twin = new DataChannel(peer, channel.label(), DataChannel.State.CONNECTING);
        peer.dataChannels.add(twin);
        channel.link(twin);
        peer.post(() -> peer.observer.onDataChannel(twin));
    }

    private RTCStatsReport statsReport() {
        Map<String, RTCStats> stats = new LinkedHashMap<>();
        for (int i = 0; i < dataChannels.size(); i++) {
            DataChannel channel = dataChannels.get(i);
            Map<String, Object> members = new LinkedHashMap<>();
            members.put("label", channel.label());
            members.put("state", channel.state().name().toLowerCase(Locale.US));
            members.put("messagesSent", channel.getMessagesSent());
            members.put("bytesSent", BigInteger.valueOf(channel.getBytesSent()));
            members.put("messagesReceived", channel.getMessagesReceived());
            members.put("bytesReceived", BigInteger.valueOf(channel.getBytesReceived()));
            stats.put("D" + i, new RTCStats("data-channel", members));
        }
        if (connected) {
            String localId = "I" + ufrag;
            String remoteId = "I" + remote.ufrag;
            stats.put(localId, candidateStats("local-candidate", localCandidates.get(0)));
            stats.put(remoteId, candidateStats("remote-candidate", remote.localCandidates.get(0)));
            Map<String, Object> pair = new LinkedHashMap<>();
            pair.put("localCandidateId", localId);
            pair.put("remoteCandidateId", remoteId);
            pair.put("state", "succeeded");
            pair.put("nominated", true);
            String pairId = "CP" + ufrag + "_" + remote.ufrag;
            stats.put(pairId, new RTCStats("candidate-pair", pair));
            if (remoteVideo != null) {
                Map<String, Object> video = new LinkedHashMap<>();
                video.put("kind", "video");
                video.put("framesPerSecond", (double) remoteVideo.getFps());
                video.put("frameWidth", (long) remoteVideo.getWidth());
                video.put("frameHeight", (long) remoteVideo.getHeight());
                video.put("framesDropped", 0L);
                video.put("packetsLost", 0);
                video.put("nackCount", 0L);
                video.put("jitter", 0.0);
                video.put("bytesReceived",
                        BigInteger.valueOf(remoteVideo.getBytesProduced() - remoteVideoBytesAtConnect));
                stats.put("IT01V", new RTCStats("inbound-rtp", video));
            }
        }
        return new RTCStatsReport(stats);
    }

    private static RTCStats candidateStats(String type, IceCandidate candidate) {
        // "candidate:<foundation> <component> <protocol> <priority> <address> <port> typ <type> ..."
        String[] fields = candidate.sdp.split(" ");
        Map<String, Object> members = new LinkedHashMap<>();
        members.put("protocol", fields[2]);
        members.put("address", fields[4]);
        members.put("port", Integer.parseInt(fields[5]));
        members.put("candidateType", fields[7]);
        return new RTCStats(type, members);
    }

    private String sdp(boolean video, String videoDirection, boolean data) {
        StringBuilder sdp = new StringBuilder("v=0\r\n")
                .append("o=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n")
                .append("a=ice-ufrag:").append(ufrag).append("\r\n")
                .append("a=ice-pwd:").append(pwd).append("\r\n");
        int mid = 0;
        if (video) {
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=mid:").append(mid++).append("\r\n")
                    .append("a=").append(videoDirection).append("\r\n")
                    .append("a=rtpmap:96 H264/90000\r\n");
        }
        if (data) {
            sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=mid:").append(mid).append("\r\n")
                    .append("a=sctp-port:5000\r\n");
        }
        return sdp.toString();
    }

    private static List<String> hostAddresses() {
        // Both peers live in this process, so the loopback address is their only host address;
        // it also keeps the app's UPnP mapping of local addresses out of the stand-in's runs.
        return Collections.singletonList("127.0.0.1");
    }

    private static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        return sb.toString();
    }
}
