/*
 * Empty message the control transfer modal posts on EventBus when its reject button is tapped.
 */
package ru.telvolin.remoteplay.ui.model;

public class ControlTransferModalCloseMessage {

}
