// Stand-in for the signalling server, which can't be had here: a plain STOMP relay on 127.0.0.1
// that passes every SEND on to the subscribers of its destination.
package standin;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * STOMP 1.2 relay over WebSocket, one frame per text message: CONNECT/STOMP, SUBSCRIBE,
 * UNSUBSCRIBE, SEND (delivered as MESSAGE to every subscriber of exactly that destination) and
 * DISCONNECT. Run it with {@code java standin.StompRelay [port]} and point the app at the printed
 * URL with the system property {@code remoteplay.signalling.url}.
 */
public class StompRelay extends WebSocketServer {
    /**
     * Subscription id to destination, per connection; guarded by itself (not by this, which
     * WebSocketServer.stop holds while it waits for the connections to close).
     */
    private final Map<WebSocket, Map<String, String>> subscriptions = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private Exception startFailure;
    private int messageCount = 0;

    public StompRelay(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    /**
     * Returns once the server listens.
     */
    @Override
    public void start() {
        super.start();
        try {
            started.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (startFailure != null)
            throw new IllegalStateException(startFailure);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        synchronized (subscriptions) {
            subscriptions.put(conn, new HashMap<>());
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (subscriptions) {
            subscriptions.remove(conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // Without a connection the error is the server's own, e.g. the port is taken.
        if (conn == null) {
            startFailure = ex;
            started.countDown();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        StompMessage frame = StompMessage.parse(text);
        if (frame == null)
            return;
        synchronized (subscriptions) {
            handle(conn, frame);
        }
    }

    private void handle(WebSocket conn, StompMessage frame) {
        switch (frame.getStompCommand()) {
            case "CONNECT":
            case "STOMP":
                conn.send(new StompMessage("CONNECTED", Arrays.asList(
                        new StompHeader("version", "1.2"),
                        new StompHeader("heart-beat", "0,0")), null).compile());
                break;
            case "SUBSCRIBE":
                subscriptions.get(conn).put(frame.findHeader("id"), frame.findHeader("destination"));
                break;
            case "UNSUBSCRIBE":
                subscriptions.get(conn).remove(frame.findHeader("id"));
                break;
            case "SEND":
                relay(frame);
                break;
            case "DISCONNECT":
                String receipt = frame.findHeader("receipt");
                if (receipt != null)
                    conn.send(new StompMessage("RECEIPT", Arrays.asList(
                            new StompHeader("receipt-id", receipt)), null).compile());
                conn.close();
                break;
        }
    }

    private void relay(StompMessage send) {
        String destination = send.findHeader("destination");
        String messageId = String.valueOf(++messageCount);
        for (Map.Entry<WebSocket, Map<String, String>> connection : subscriptions.entrySet()) {
            for (Map.Entry<String, String> subscription : connection.getValue().entrySet()) {
                if (!subscription.getValue().equals(destination))
                    continue;
                List<StompHeader> headers = new ArrayList<>(Arrays.asList(
                        new StompHeader("destination", destination),
                        new StompHeader("subscription", subscription.getKey()),
                        new StompHeader("message-id", messageId)));
                // The SEND's own headers (content-type among them) follow.
                for (StompHeader header : send.getStompHeaders()) {
                    if (!header.getKey().equals("destination"))
                        headers.add(header);
                }
                connection.getKey().send(new StompMessage("MESSAGE", headers, send.getPayload()).compile());
            }
        }
    }

    public static void main(String[] args) {
        StompRelay relay = new StompRelay(args.length > 0 ? Integer.parseInt(args[0]) : 61614);
        relay.start();
        System.out.println("ws://127.0.0.1:" + relay.getPort() + "/ws/");
    }
}
