// Stand-in for org.webrtc, which needs Android native code: a plain-Java replacement in which two
// peers of one process pair through the descriptions they exchange; only the members the app uses.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view a remote video is shown on. No frames are decoded in the stand-in, so it draws nothing
 * but its background.
 */
public class SurfaceViewRenderer extends View implements VideoSink {

    /**
     * A plain View here; the library's extends SurfaceView.
     */
    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
