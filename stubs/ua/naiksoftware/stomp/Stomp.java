// Stand-in for the STOMP client ua.naiksoftware.stomp, which no registry here serves: a small real
// STOMP client over Java-WebSocket and RxJava2, with only the API the app uses.
package ua.naiksoftware.stomp;

/**
 * Entry point that makes STOMP clients. The system property {@code remoteplay.signalling.url},
 * when set, replaces the given address (it points the app's fixed signalling address at a local
 * relay).
 */
public class Stomp {
    public static final String URL_PROPERTY = "remoteplay.signalling.url";

    /**
     * The WebSocket implementation under the client; Java-WebSocket is the only one.
     */
    public enum ConnectionProvider {
        JWS
    }

    public static StompClient over(ConnectionProvider provider, String uri) {
        // The provider argument is ignored in this stub, unlike the library, which picks OkHttp or
        // Java-WebSocket by it.
        return new StompClient(System.getProperty(URL_PROPERTY, uri));
    }
}
