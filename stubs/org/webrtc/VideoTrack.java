// Stand-in for org.webrtc, which needs Android native code: a plain-Java replacement in which two
// peers of one process pair through the descriptions they exchange; only the members the app uses.
package org.webrtc;

/**
 * A video track over a {@link VideoSource}; the receiving peer's copy refers to the sender's source.
 */
public class VideoTrack {
    final VideoSource source;

    VideoTrack(VideoSource source) {
        this.source = source;
    }

    /**
     * Nothing is decoded, so the sink is given no frames.
     */
    public void addSink(VideoSink sink) {
    }
}
