// Stand-in for org.webrtc, which needs Android native code: a plain-Java replacement in which two
// peers of one process pair through the descriptions they exchange; only the members the app uses.
package org.webrtc;

import java.util.Map;

/**
 * One statistics object of a report ("inbound-rtp", "data-channel", "candidate-pair", ...). Member
 * values are boxed as WebRTC boxes them: Long for 32-bit unsigned counters, BigInteger for 64-bit
 * ones, Integer for signed, Double for fractions.
 */
public class RTCStats {
    private final String type;
    private final Map<String, Object> members;

    /**
     * No id or timestamp, unlike the library's class.
     */
    RTCStats(String type, Map<String, Object> members) {
        this.type = type;
        this.members = members;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getMembers() {
        return members;
    }
}
