/*
 * Immutable user id and server id pair posted when a client row is tapped; Lombok @Data generates
 * its constructor, getters, equals, hashCode and toString.
 */
package ru.telvolin.remoteplay.ui.model;

import lombok.Data;

@Data
public class UserToTransferSelectedEvent {

  private final String userId;
  private final String serverId;

}
