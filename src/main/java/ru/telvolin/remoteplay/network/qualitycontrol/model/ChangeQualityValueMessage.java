/*
 * Immutable holder for one QualityValue constant, possibly null, with value-based equals, hashCode
 * and toString. It follows the same null-safe, canEqual-guarded pattern as the other single-field
 * messages.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

public class ChangeQualityValueMessage {
    /**
     * Not validated at construction, so null is a legal state that every method below must
     * tolerate.
     */
    private final QualityValue value;

    public ChangeQualityValueMessage(QualityValue value) {
        this.value = value;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ChangeQualityValueMessage;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ChangeQualityValueMessage)) {
            return false;
        } else {
            ChangeQualityValueMessage other = (ChangeQualityValueMessage)o;
            // Asks the other object whether it accepts this one, so a subclass overriding canEqual
            // cannot be equal to a plain instance.
            if (!other.canEqual(this)) {
                return false;
            } else {
                QualityValue this$value = getValue();
                QualityValue other$value = other.getValue();
                // Both null counts as equal; one null and one set counts as unequal; otherwise the
                // enum's identity equality decides.
                if (this$value == null) {
                    if (other$value == null) {
                        return true;
                    }
                } else if (this$value.equals(other$value)) {
                    return true;
                }
                return false;
            }
        }
    }

    public QualityValue getValue() {
        return this.value;
    }

    public int hashCode() {
        int result = 1;
        QualityValue $value = getValue();
        // A null value contributes 43, so a message holding null always hashes to 102.
        result = result * 59 + ($value == null ? 43 : $value.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChangeQualityValueMessage(value=" + getValue() + ")";
    }
}
