/*
 * Immutable grouping of an int rate, a QualityValue and a list of Resolution, with value-based
 * equals, hashCode and toString. Equals compares the int first, then the enum, then the list, each
 * object field null-safely. The hash combines the same three fields in the same order, so equal
 * objects hash alike.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

import java.util.List;

public class ReceivedStreamQuality {
    private final int targetFps;
    private final QualityValue currentQuality;
    /**
     * The caller's list reference is kept and returned by the getter without copying. Mutating it
     * afterwards changes equals and hashCode of this instance.
     */
    private final List<Resolution> possibleResolutions;

    public ReceivedStreamQuality(int targetFps, QualityValue currentQuality, List<Resolution> possibleResolutions) {
        this.targetFps = targetFps;
        this.currentQuality = currentQuality;
        this.possibleResolutions = possibleResolutions;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ReceivedStreamQuality;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ReceivedStreamQuality)) {
            return false;
        } else {
            // The cast is safe because the instanceof check just above excludes other types and
            // null.
            ReceivedStreamQuality other = (ReceivedStreamQuality)o;
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getTargetFps() != other.getTargetFps()) {
                return false;
            } else {
                // Labeled block: a break means the quality values match and moves on to the list.
                // Reaching the end of the block returns false.
                currentQualityEquals: {
                    Object this$currentQuality = this.getCurrentQuality();
                    Object other$currentQuality = other.getCurrentQuality();
                    if (this$currentQuality == null) {
                        if (other$currentQuality == null) {
                            break currentQualityEquals;
                        }
                    } else if (this$currentQuality.equals(other$currentQuality)) {
                        break currentQualityEquals;
                    }

                    return false;
                }

                Object this$possibleResolutions = this.getPossibleResolutions();
                Object other$possibleResolutions = other.getPossibleResolutions();
                if (this$possibleResolutions == null) {
                    if (other$possibleResolutions == null) {
                        return true;
                    }
                } else if (this$possibleResolutions.equals(other$possibleResolutions)) {
                    return true;
                }

                return false;
            }
        }
    }

    public QualityValue getCurrentQuality() {
        return this.currentQuality;
    }

    public List<Resolution> getPossibleResolutions() {
        return this.possibleResolutions;
    }

    public int getTargetFps() {
        return this.targetFps;
    }

    public int hashCode() {
        int result = 1;
        // The int goes in unchanged; for example, 30 with everything else null gives ((59 + 30) *
        // 59 + 43) * 59 + 43 = 312405.
        result = result * 59 + this.getTargetFps();
        Object $currentQuality = this.getCurrentQuality();
        result = result * 59 + ($currentQuality == null ? 43 : $currentQuality.hashCode());
        Object $possibleResolutions = this.getPossibleResolutions();
        // List.hashCode depends on element order and on each Resolution's hashCode, consistent
        // with the order-sensitive equals above.
        result = result * 59 + ($possibleResolutions == null ? 43 : $possibleResolutions.hashCode());
        return result;
    }

    public String toString() {
        return "ReceivedStreamQuality(targetFps=" + this.getTargetFps() + ", currentQuality=" + this.getCurrentQuality() + ", possibleResolutions=" + this.getPossibleResolutions() + ")";
    }
}
