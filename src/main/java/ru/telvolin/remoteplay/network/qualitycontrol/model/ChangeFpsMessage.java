/*
 * Immutable value object holding one float, with value-based equals, hashCode and toString.
 * Equality goes through Float.compare and hashing through Float.floatToIntBits, so the two always
 * agree on which floats count as the same.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

public class ChangeFpsMessage {
    private final float value;

    public ChangeFpsMessage(float value) {
        this.value = value;
    }

    /**
     * Lets equals reject a subclass that narrows equality, so a.equals(b) and b.equals(a) cannot
     * disagree.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ChangeFpsMessage;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ChangeFpsMessage)) {
            return false;
        } else {
            ChangeFpsMessage other = (ChangeFpsMessage)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Float.compare instead of == treats NaN as equal to NaN and 0.0f as different
                // from -0.0f, the same split the raw-bit hash makes.
                return Float.compare(getValue(), other.getValue()) == 0;
            }
        }
    }

    public float getValue() {
        return this.value;
    }

    public int hashCode() {
        int result = 1;
        // Example: 1.0f has bits 0x3F800000 (1065353216), so the hash is 59 + 1065353216 =
        // 1065353275.
        result = result * 59 + Float.floatToIntBits(getValue());
        return result;
    }

    @Override
    public String toString() {
        return "ChangeFpsMessage(value=" + getValue() + ")";
    }
}
