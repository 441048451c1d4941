// Stand-in for org.webrtc, which needs Android native code: a plain-Java replacement in which two
// peers of one process pair through the descriptions they exchange; only the members the app uses.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of tracks sent together; only video tracks here.
 */
public class MediaStream {
    public final List<VideoTrack> videoTracks = new ArrayList<>();

    MediaStream() {
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }
}
