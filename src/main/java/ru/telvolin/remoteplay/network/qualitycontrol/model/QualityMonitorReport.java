/*
 * Immutable wrapper around a single String, which may be null, with value-based equals, hashCode
 * and toString. Equality and hashing defer to String, so two reports with equal text are
 * interchangeable as map keys.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

public class QualityMonitorReport {
    /**
     * Stored without a null check; equals, hashCode and toString all accept null.
     */
    private final String value;

    public QualityMonitorReport(String value) {
        this.value = value;
    }

    protected boolean canEqual(Object other) {
        return other instanceof QualityMonitorReport;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof QualityMonitorReport)) {
            return false;
        } else {
            QualityMonitorReport other = (QualityMonitorReport)o;
            // The reversed canEqual call lets a subclass refuse equality with this class.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$value = this.getValue();
                Object other$value = other.getValue();
                // Null equals only null; otherwise String.equals compares the text character by
                // character.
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

    public String getValue() {
        return this.value;
    }

    public int hashCode() {
        int result = 1;
        Object $value = this.getValue();
        // An empty string hashes to 0 and yields 59, while null yields 59 + 43 = 102, so the two
        // states stay distinct.
        result = result * 59 + ($value == null ? 43 : $value.hashCode());
        return result;
    }

    public String toString() {
        return "QualityMonitorReport(value=" + this.getValue() + ")";
    }
}
