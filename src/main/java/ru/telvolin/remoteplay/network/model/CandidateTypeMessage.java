/*
 * Carries one candidate type string; Lombok generates its constructor, getter, equals, hashCode
 * and toString.
 */
package ru.telvolin.remoteplay.network.model;

import lombok.Data;

@Data
public class CandidateTypeMessage {
    private final String candidateType;
}
