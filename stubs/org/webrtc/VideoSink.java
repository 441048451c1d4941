// Stand-in for org.webrtc, which needs Android native code: a plain-Java replacement in which two
// peers of one process pair through the descriptions they exchange; only the members the app uses.
package org.webrtc;

/**
 * Something that shows a video track. No frames are decoded in the stand-in, so a sink receives
 * none.
 */
public interface VideoSink {
}
