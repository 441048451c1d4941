// Stand-in for org.webrtc, which needs Android native code: a plain-Java replacement in which two
// peers of one process pair through the descriptions they exchange; only the members the app uses.
package org.webrtc;

/**
 * A video source that captures nothing: it only holds the format it is told to produce and counts
 * the bytes such a stream would take (0.1 bit per pixel), which the receiving peer's "inbound-rtp"
 * stats report.
 */
public class VideoSource {
    private static final double BITS_PER_PIXEL = 0.1;

    private int width;
    private int height;
    private int fps;
    private double bytesProduced;
    private long lastAccountNanos = System.nanoTime();

    VideoSource() {
    }

    /**
     * Only records the format; the library's scales and drops captured frames to it.
     */
    public synchronized void adaptOutputFormat(int width, int height, int fps) {
        account();
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    synchronized int getWidth() {
        return width;
    }

    synchronized int getHeight() {
        return height;
    }

    synchronized int getFps() {
        return fps;
    }

    /**
     * Bytes produced since the source was made, at the formats it had over time.
     */
    synchronized long getBytesProduced() {
        account();
        return (long) bytesProduced;
    }

    private void account() {
        long now = System.nanoTime();
        bytesProduced += (now - lastAccountNanos) / 1e9 * width * height * fps * BITS_PER_PIXEL / 8;
        lastAccountNanos = now;
    }
}
