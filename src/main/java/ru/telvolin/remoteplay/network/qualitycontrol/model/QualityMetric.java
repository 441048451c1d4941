/*
 * Immutable snapshot of four fields: a timestamp, a float rate, a Resolution and a byte count. It
 * provides value-based equals, hashCode and toString. Equality checks the primitives first and
 * then the two object fields, null-safely. The hash mixes all four fields in that same order, so
 * both methods agree.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

import java.util.Date;

public class QualityMetric {
    /**
     * The caller's Date reference is stored directly. Date is mutable, so changing it afterwards
     * alters equals and hashCode for an instance already placed in a hash-based collection.
     */
    private final Date date;
    private final float fps;
    private final Resolution resolution;
    private final long bytesReceived;

    public QualityMetric(Date date, float fps, Resolution resolution, long bytesReceived) {
        this.date = date;
        this.fps = fps;
        this.resolution = resolution;
        this.bytesReceived = bytesReceived;
    }

    protected boolean canEqual(Object other) {
        return other instanceof QualityMetric;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof QualityMetric)) {
            return false;
        } else {
            QualityMetric other = (QualityMetric)o;
            // Lets the argument's class veto the comparison, so equality stays symmetric with
            // subclasses.
            if (!other.canEqual(this)) {
                return false;
            } else if (Float.compare(this.getFps(), other.getFps()) != 0) {
                return false;
            } else if (this.getBytesReceived() != other.getBytesReceived()) {
                return false;
            } else {
                // Labeled block: each break means the dates match and jumps on to the resolution
                // check. Falling out of the block reaches the return false.
                dateEquals: {
                    Object this$date = this.getDate();
                    Object other$date = other.getDate();
                    if (this$date == null) {
                        if (other$date == null) {
                            break dateEquals;
                        }
                    } else if (this$date.equals(other$date)) {
                        break dateEquals;
                    }

                    return false;
                }

                Object this$resolution = this.getResolution();
                Object other$resolution = other.getResolution();
                // Null resolution matches only null; otherwise the comparison is delegated to
                // Resolution.equals.
                if (this$resolution == null) {
                    if (other$resolution != null) {
                        return false;
                    }
                } else if (!this$resolution.equals(other$resolution)) {
                    return false;
                }

                return true;
            }
        }
    }

    public long getBytesReceived() {
        return this.bytesReceived;
    }

    public Date getDate() {
        return this.date;
    }

    public float getFps() {
        return this.fps;
    }

    public Resolution getResolution() {
        return this.resolution;
    }

    public int hashCode() {
        int result = 1;
        result = result * 59 + Float.floatToIntBits(this.getFps());
        long $bytesReceived = this.getBytesReceived();
        // Folds the 64-bit count into 32 bits by XORing the high half into the low half. Example:
        // 2^32 + 5 gives 1 ^ (2^32 + 5) = 2^32 + 4, which casts to 4.
        result = result * 59 + (int)($bytesReceived >>> 32 ^ $bytesReceived);
        Object $date = this.getDate();
        // Each null object field contributes 43 in place of a hash.
        result = result * 59 + ($date == null ? 43 : $date.hashCode());
        Object $resolution = this.getResolution();
        result = result * 59 + ($resolution == null ? 43 : $resolution.hashCode());
        return result;
    }

    public String toString() {
        return "QualityMetric(date=" + this.getDate() + ", fps=" + this.getFps() + ", resolution=" + this.getResolution() + ", bytesReceived=" + this.getBytesReceived() + ")";
    }
}
