/*
 * Gson target holding an id and one ViewPosition per on-screen control; Lombok's @Data generates
 * the getters the fragment reads.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad;

import lombok.Data;

@Data
public class VirtualGamepadLayout {


    private String id;

    private ViewPosition leftTrigger;
    private ViewPosition rightTrigger;
    private ViewPosition leftTopBtn;
    private ViewPosition rightTopBtn;

    private ViewPosition leftBtnCluster;
    private ViewPosition rightBtnCluster;
    private ViewPosition leftStick;
    private ViewPosition rightStick;

    private ViewPosition startBtn;
    private ViewPosition backBtn;
}
