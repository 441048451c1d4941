// Stand-in for the STOMP client ua.naiksoftware.stomp, which no registry here serves: a small real
// STOMP client over Java-WebSocket and RxJava2, with only the API the app uses.
package ua.naiksoftware.stomp.dto;

/**
 * One "key:value" header line of a STOMP frame.
 */
public class StompHeader {
    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
