// Stand-in for org.webrtc, which needs Android native code: a plain-Java replacement in which two
// peers of one process pair through the descriptions they exchange; only the members the app uses.
package org.webrtc;

import java.nio.ByteBuffer;

/**
 * One end of a data channel. Once both peers are connected it is linked to its twin on the other
 * peer: what one end sends reaches the other end's observer in order, on the other peer's thread.
 */
public class DataChannel {

    /**
     * Channel options; the stand-in's channels are always reliable and ordered.
     */
    public static class Init {
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    /**
     * Lacks onBufferedAmountChange, which the library's Observer also declares.
     */
    public interface Observer {
        void onStateChange();

        void onMessage(Buffer buffer);
    }

    /**
     * No CLOSING state, unlike the library's enum; close goes straight to CLOSED.
     */
    public enum State {
        CONNECTING, OPEN, CLOSED
    }

    private final PeerConnection owner;
    private final String label;
    private volatile State state;
    private volatile Observer observer;
    private DataChannel twin;
    private long messagesSent;
    private long bytesSent;
    private long messagesReceived;
    private long bytesReceived;

    DataChannel(PeerConnection owner, String label, State state) {
        this.owner = owner;
        this.label = label;
        this.state = state;
    }

    public String label() {
        return label;
    }

    public State state() {
        return state;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    /**
     * Sends the buffer's remaining bytes; false when the channel is not open.
     */
    public boolean send(Buffer buffer) {
        if (state != State.OPEN)
            return false;
        byte[] bytes = new byte[buffer.data.remaining()];
        buffer.data.duplicate().get(bytes);
        synchronized (this) {
            messagesSent++;
            bytesSent += bytes.length;
        }
        DataChannel receiver = twin;
        receiver.owner.post(() -> receiver.receive(bytes, buffer.binary));
        return true;
    }

    /**
     * Closes both ends.
     */
    public void close() {
        if (state == State.CLOSED)
            return;
        setState(State.CLOSED);
        if (twin != null)
            twin.setState(State.CLOSED);
    }

    /**
     * Links the two ends and opens them.
     */
    void link(DataChannel twin) {
        this.twin = twin;
        twin.twin = this;
        twin.state = State.OPEN;
        setState(State.OPEN);
    }

    private void receive(byte[] bytes, boolean binary) {
        synchronized (this) {
            messagesReceived++;
            bytesReceived += bytes.length;
        }
        Observer current = observer;
        if (current != null)
            current.onMessage(new Buffer(ByteBuffer.wrap(bytes), binary));
    }

    private void setState(State newState) {
        state = newState;
        owner.post(() -> {
            Observer current = observer;
            if (current != null)
                current.onStateChange();
        });
    }

    synchronized long getMessagesSent() {
        return messagesSent;
    }

    synchronized long getBytesSent() {
        return bytesSent;
    }

    synchronized long getMessagesReceived() {
        return messagesReceived;
    }

    synchronized long getBytesReceived() {
        return bytesReceived;
    }
}
