/*
 * Keeps the selected gamepad mode and answers mode events from the EventBus. A change request
 * updates the mode, passes it to the hardware handler and replies with the new mode, while a plain
 * query replies with the current one. Events reach it only between init and deinit.
 */
package ru.telvolin.remoteplay.input;

import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GamepadService {

    private final HardwareGamepadHandler hardwareGamepadHandler;

    /**
     * Starts as XBOX whatever mode the handler was built with.
     */
    private GamepadMode currentMode = GamepadMode.XBOX;

    public GamepadService(HardwareGamepadHandler hardwareGamepadHandler) {
        this.hardwareGamepadHandler = hardwareGamepadHandler;
    }

    public void deinit() {
        EventBus.getDefault().unregister(this);
    }

    public HardwareGamepadHandler getHardwareGamepadHandler() {
        return hardwareGamepadHandler;
    }

    public void init() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChangeModeRequest(ChangeGamepadModeRequest event) {
        currentMode = event.getValue();
        hardwareGamepadHandler.switchMode(event.getValue());
        // The handler's switchMode already posts a response when the mode differs, so a real
        // change yields two responses.
        EventBus.getDefault().post(new GamepadModeResponse(currentMode));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onModeRequest(GamepadModeRequest event) {
        EventBus.getDefault().post(new GamepadModeResponse(currentMode));
    }
}
