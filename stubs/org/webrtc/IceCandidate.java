// Stand-in for org.webrtc, which needs Android native code: a plain-Java replacement in which two
// peers of one process pair through the descriptions they exchange; only the members the app uses.
package org.webrtc;

/**
 * One ICE candidate: its "candidate:..." line and the media section it belongs to.
 */
public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
