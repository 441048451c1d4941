// Stand-in for the STOMP client ua.naiksoftware.stomp, which no registry here serves: a small real
// STOMP client over Java-WebSocket and RxJava2, with only the API the app uses.
package ua.naiksoftware.stomp;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * STOMP 1.2 client over one WebSocket, one STOMP frame per text message. Frames sent before the
 * server answers CONNECT with CONNECTED wait and go out then. Lifecycle events and topic messages
 * are emitted on the socket's thread.
 */
public class StompClient {
    private final WebSocketClient socket;
    private final FlowableProcessor<LifecycleEvent> lifecycle =
            PublishProcessor.<LifecycleEvent>create().toSerialized();
    /**
     * Open topic streams by subscription id.
     */
    private final Map<String, FlowableEmitter<StompMessage>> subscriptions = new ConcurrentHashMap<>();
    /**
     * Frames waiting for CONNECTED; guarded by this.
     */
    private final List<String> pendingFrames = new ArrayList<>();
    private boolean connected = false;

    StompClient(String url) {
        socket = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                send(new StompMessage("CONNECT", Arrays.asList(
                        new StompHeader("accept-version", "1.2"),
                        new StompHeader("host", getURI().getHost()),
                        new StompHeader("heart-beat", "0,0")), null).compile());
            }

            @Override
            public void onMessage(String text) {
                StompMessage message = StompMessage.parse(text);
                if (message == null)
                    return;
                switch (message.getStompCommand()) {
                    case "CONNECTED":
                        onConnected();
                        break;
                    case "MESSAGE":
                        FlowableEmitter<StompMessage> emitter =
                                subscriptions.get(message.findHeader("subscription"));
                        if (emitter != null)
                            emitter.onNext(message);
                        break;
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                synchronized (StompClient.this) {
                    connected = false;
                }
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
            }

            @Override
            public void onError(Exception ex) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, ex));
            }
        };
    }

    /**
     * Opens the socket in the background; the outcome arrives as lifecycle events.
     */
    public void connect() {
        socket.connect();
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    /**
     * Each subscriber gets its own STOMP subscription: SUBSCRIBE on subscribe, UNSUBSCRIBE on
     * dispose.
     */
    public Flowable<StompMessage> topic(String destination) {
        return Flowable.create(emitter -> {
            String id = UUID.randomUUID().toString();
            subscriptions.put(id, emitter);
            emitter.setCancellable(() -> {
                subscriptions.remove(id);
                sendFrame(new StompMessage("UNSUBSCRIBE",
                        Arrays.asList(new StompHeader("id", id)), null).compile());
            });
            sendFrame(new StompMessage("SUBSCRIBE", Arrays.asList(
                    new StompHeader("id", id),
                    new StompHeader("destination", destination)), null).compile());
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Sends the frame when subscribed to, or queues it until CONNECTED.
     */
    public Completable send(StompMessage message) {
        return Completable.fromAction(() -> sendFrame(message.compile()));
    }

    private synchronized void sendFrame(String frame) {
        if (connected)
            socket.send(frame);
        else
            pendingFrames.add(frame);
    }

    private synchronized void onConnected() {
        connected = true;
        for (String frame : pendingFrames)
            socket.send(frame);
        pendingFrames.clear();
    }
}
