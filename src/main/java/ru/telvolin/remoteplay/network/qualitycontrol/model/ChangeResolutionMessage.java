/*
 * Immutable value object wrapping a single int preset with value-based equals, hashCode and
 * toString. No range check is made, so any int, including negatives, is accepted and compared as
 * is.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

public class ChangeResolutionMessage {
    private final int preset;

    public ChangeResolutionMessage(int preset) {
        this.preset = preset;
    }

    /**
     * Hook consulted from the other side in equals so that subclasses can opt out of equality with
     * this class.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ChangeResolutionMessage;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ChangeResolutionMessage)) {
            return false;
        } else {
            ChangeResolutionMessage other = (ChangeResolutionMessage)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                return getPreset() == other.getPreset();
            }
        }
    }

    public int getPreset() {
        return this.preset;
    }

    public int hashCode() {
        int result = 1;
        // The hash is simply 59 + preset; for example, preset 2 gives 61. Values near
        // Integer.MAX_VALUE wrap around silently, which is harmless for hashing.
        result = result * 59 + getPreset();
        return result;
    }

    @Override
    public String toString() {
        return "ChangeResolutionMessage(preset=" + getPreset() + ")";
    }
}
