/*
 * Turns posted request events into data-channel commands: after init registers this object on the
 * default EventBus, each request type reaches one handler that calls a TransferControlSignalSender
 * method.
 */
package ru.telvolin.remoteplay.network.transfercontrol;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.network.transfercontrol.model.ControlAddRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.ControlTransferRequest;
import ru.telvolin.remoteplay.network.transfercontrol.model.StreamClientsRequest;

public class TransferControlService {

    /**
     * Must run before any event meant for this service is posted; registering the same instance
     * twice makes EventBus throw.
     */
    public void init() {
        EventBus.getDefault().register(this);
    }

    public void deinit() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * BACKGROUND mode keeps the network send off the main thread when the event is posted from it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onStreamClientRequest(final StreamClientsRequest request) {
        TransferControlSignalSender.sendClientListRequest();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onControlTransferRequest(final ControlTransferRequest request) {
        TransferControlSignalSender.sendTransferCommand(request.getNewControllingClient().getId());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onControlAddRequest(final ControlAddRequest request) {
        TransferControlSignalSender.sendInputAddCommand(request.getNewControllingClient().getId());
    }
}
