// Stand-in for the STOMP client ua.naiksoftware.stomp, which no registry here serves: a small real
// STOMP client over Java-WebSocket and RxJava2, with only the API the app uses.
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A STOMP frame: "COMMAND\nheader:value\n...\n\nbody\0". Header values are written and read as
 * they are, without STOMP 1.2 escaping.
 */
public class StompMessage {
    private final String command;
    private final List<StompHeader> headers;
    private final String payload;

    public StompMessage(String command, List<StompHeader> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    public String getStompCommand() {
        return command;
    }

    public List<StompHeader> getStompHeaders() {
        return headers;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * The value of the first header with this key, or null.
     */
    public String findHeader(String key) {
        for (StompHeader header : headers) {
            if (header.getKey().equals(key))
                return header.getValue();
        }
        return null;
    }

    public String compile() {
        StringBuilder frame = new StringBuilder(command).append('\n');
        for (StompHeader header : headers)
            frame.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        frame.append('\n');
        if (payload != null)
            frame.append(payload);
        return frame.append('\0').toString();
    }

    /**
     * Reads one frame; returns null for a heart-beat (nothing but line ends).
     */
    public static StompMessage parse(String data) {
        int end = data.indexOf('\0');
        String frame = (end < 0 ? data : data.substring(0, end)).replaceFirst("^[\r\n]+", "");
        if (frame.isEmpty())
            return null;
        String[] headAndBody = frame.split("\r?\n\r?\n", 2);
        String[] lines = headAndBody[0].split("\r?\n");
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            headers.add(new StompHeader(lines[i].substring(0, colon), lines[i].substring(colon + 1)));
        }
        return new StompMessage(lines[0], headers, headAndBody.length > 1 ? headAndBody[1] : "");
    }
}
