/*
 * Immutable holder for a single QualityPolicy constant, with value-based equals, hashCode and
 * toString. Two instances are equal when they hold the same constant or both hold null. The hash
 * is built from the constant's own hashCode, so it is only meaningful within one running JVM.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

public class ChangeQualityPolicyMessage {
    /**
     * May be null; the constructor does not check it, and equals, hashCode and toString each
     * handle null explicitly.
     */
    private final QualityPolicy newQualityPolicy;

    public ChangeQualityPolicyMessage(QualityPolicy newQualityPolicy) {
        this.newQualityPolicy = newQualityPolicy;
    }

    /**
     * Overridable hook that equals calls on the other object, so a subclass can refuse to be equal
     * to this class.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ChangeQualityPolicyMessage;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ChangeQualityPolicyMessage)) {
            return false;
        } else {
            ChangeQualityPolicyMessage other = (ChangeQualityPolicyMessage)o;
            // The reversed call other.canEqual(this) lets the argument's class veto equality,
            // keeping equals symmetric across subclasses.
            if (!other.canEqual(this)) {
                return false;
            } else {
                QualityPolicy this$newQualityPolicy = getNewQualityPolicy();
                QualityPolicy other$newQualityPolicy = other.getNewQualityPolicy();
                // Null-safe comparison: null matches only null, and a non-null policy goes to enum
                // equals, which compares identity.
                if (this$newQualityPolicy == null) {
                    if (other$newQualityPolicy == null) {
                        return true;
                    }
                } else if (this$newQualityPolicy.equals(other$newQualityPolicy)) {
                    return true;
                }
                return false;
            }
        }
    }

    public QualityPolicy getNewQualityPolicy() {
        return this.newQualityPolicy;
    }

    public int hashCode() {
        int result = 1;
        QualityPolicy $newQualityPolicy = getNewQualityPolicy();
        // A null policy contributes the constant 43, giving 59 + 43 = 102. Enum hashCode is
        // identity-based, so the value changes between runs and must not be persisted or sent.
        result = result * 59 + ($newQualityPolicy == null ? 43 : $newQualityPolicy.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChangeQualityPolicyMessage(newQualityPolicy=" + getNewQualityPolicy() + ")";
    }
}
