/*
 * Field-less event; posting it makes TransferControlService request the client list.
 */
package ru.telvolin.remoteplay.network.transfercontrol.model;

public class StreamClientsRequest {
}
