package ru.telvolin.remoteplay.network;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Signalling with the stream's computer: announces this client, passes the session descriptions
 * and ICE candidates, and reports what arrives through {@link SignalingEvents}.
 */
public interface SignalingServerClient {

    void init();

    void disconnectFromRoom();

    void deinit();

    void sendOfferSdp(SessionDescription sdp);

    /**
     * The answer PeerConnectionClient reports through onLocalDescription.
     */
    void sendAnswerSdp(SessionDescription sdp);

    /**
     * Every local candidate is sent, and a UPnP-mapped copy may follow it.
     */
    void sendLocalIceCandidate(IceCandidate candidate);

    void sendLocalIceCandidateRemovals(IceCandidate[] candidates);

    /**
     * What the signalling channel delivers.
     */
    interface SignalingEvents {
        /**
         * The computer sent its offer; the parameters carry it with the ICE servers.
         */
        void onConnectedToRoom(SignalingParameters parameters);

        /**
         * Candidates arriving after the offer. They go to PeerConnectionClient, which queues them
         * until the offer is set.
         */
        void onRemoteIceCandidate(IceCandidate candidate);

        /**
         * The description is shown on the connection error screen.
         */
        void onChannelError(String description);
    }

    /**
     * Everything needed to build the peer connection.
     */
    class SignalingParameters {
        public final List<PeerConnection.IceServer> iceServers;
        public final boolean initiator;
        public final String clientId;
        public final String wssUrl;
        public final String wssPostUrl;
        public final SessionDescription offerSdp;
        /**
         * Candidates that came with the offer. PeerConnectionClient copies them into its queue.
         */
        public final List<IceCandidate> iceCandidates;

        public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator, String clientId,
                                   String wssUrl, String wssPostUrl, SessionDescription offerSdp,
                                   List<IceCandidate> iceCandidates) {
            this.iceServers = iceServers;
            this.initiator = initiator;
            this.clientId = clientId;
            this.wssUrl = wssUrl;
            this.wssPostUrl = wssPostUrl;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
        }
    }
}
