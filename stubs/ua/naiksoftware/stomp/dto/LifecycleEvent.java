// Stand-in for the STOMP client ua.naiksoftware.stomp, which no registry here serves: a small real
// STOMP client over Java-WebSocket and RxJava2, with only the API the app uses.
package ua.naiksoftware.stomp.dto;

/**
 * A change in the state of the client's WebSocket.
 */
public class LifecycleEvent {
    public enum Type {
        /**
         * This stub's client never emits FAILED_SERVER_HEARTBEAT, unlike the library, which emits
         * it when server heart-beats stop.
         */
        OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT
    }

    private final Type type;
    private final Exception exception;

    public LifecycleEvent(Type type) {
        this(type, null);
    }

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    /**
     * The cause of an ERROR event, otherwise null.
     */
    public Exception getException() {
        return exception;
    }
}
