package ru.telvolin.remoteplay.network.qualitycontrol.model;

import java.util.List;
import java.util.Set;

/**
 * Immutable aggregate of six fields describing a stream configuration: a QualityPolicy, a
 * Resolution, a QualityValue, a boxed Float rate, a list of Resolution and a set of Float. It
 * offers value-based equals, hashCode and toString. Every field may be null and each is compared
 * null-safely. Equals and hashCode both walk the fields in the order targetFps, policy,
 * resolution, currentQuality, possibleResolutions, possibleFps, which keeps them consistent.
 * toString uses a different field order, so its text cannot be used to reason about equality.
 */
public class StreamQualityResponse {
    private final QualityPolicy policy;
    private final Resolution resolution;
    private final QualityValue currentQuality;
    /**
     * Boxed so that it can be null. Float.equals compares raw bits, so NaN equals NaN and 0.0f
     * differs from -0.0f.
     */
    private final Float targetFps;
    /**
     * An ordered collection, so element order matters to equals. Like the set below, it is stored
     * and returned by reference, without a copy.
     */
    private final List<Resolution> possibleResolutions;
    /**
     * A Set, so equality ignores iteration order, unlike the list above. Mutating it after
     * construction changes this object's hash.
     */
    private final Set<Float> possibleFps;

    /**
     * Arguments are stored exactly as passed; nothing is validated, and null is accepted for every
     * parameter.
     */
    public StreamQualityResponse(QualityPolicy policy, Resolution resolution, QualityValue currentQuality, Float targetFps, List<Resolution> possibleResolutions, Set<Float> possibleFps) {
        this.policy = policy;
        this.resolution = resolution;
        this.currentQuality = currentQuality;
        this.targetFps = targetFps;
        this.possibleResolutions = possibleResolutions;
        this.possibleFps = possibleFps;
    }

    protected boolean canEqual(Object other) {
        return other instanceof StreamQualityResponse;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof StreamQualityResponse)) {
            return false;
        } else {
            StreamQualityResponse other = (StreamQualityResponse)o;
            // The reversed canEqual call lets a subclass refuse equality with this class, keeping
            // the relation symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Labeled blocks below follow one pattern: break means the field matches and moves
                // on to the next check, while leaving the block normally returns false.
                targetFpsEquals: {
                    Object this$targetFps = this.getTargetFps();
                    Object other$targetFps = other.getTargetFps();
                    if (this$targetFps == null) {
                        if (other$targetFps == null) {
                            break targetFpsEquals;
                        }
                    } else if (this$targetFps.equals(other$targetFps)) {
                        break targetFpsEquals;
                    }

                    return false;
                }

                policyEquals: {
                    Object this$policy = this.getPolicy();
                    Object other$policy = other.getPolicy();
                    if (this$policy == null) {
                        if (other$policy == null) {
                            break policyEquals;
                        }
                    } else if (this$policy.equals(other$policy)) {
                        break policyEquals;
                    }

                    return false;
                }

                // Null matches only null; otherwise the result comes from Resolution.equals.
                Object this$resolution = this.getResolution();
                Object other$resolution = other.getResolution();
                if (this$resolution == null) {
                    if (other$resolution != null) {
                        return false;
                    }
                } else if (!this$resolution.equals(other$resolution)) {
                    return false;
                }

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

                // List.equals requires the same elements in the same order.
                Object this$possibleResolutions = this.getPossibleResolutions();
                Object other$possibleResolutions = other.getPossibleResolutions();
                if (this$possibleResolutions == null) {
                    if (other$possibleResolutions != null) {
                        return false;
                    }
                } else if (!this$possibleResolutions.equals(other$possibleResolutions)) {
                    return false;
                }

                // Set.equals compares membership only, so {30.0, 60.0} equals {60.0, 30.0}.
                Object this$possibleFps = this.getPossibleFps();
                Object other$possibleFps = other.getPossibleFps();
                if (this$possibleFps == null) {
                    if (other$possibleFps != null) {
                        return false;
                    }
                } else if (!this$possibleFps.equals(other$possibleFps)) {
                    return false;
                }

                // Reached only when all six fields have matched.
                return true;
            }
        }
    }

    public QualityValue getCurrentQuality() {
        return this.currentQuality;
    }

    public QualityPolicy getPolicy() {
        return this.policy;
    }

    public Set<Float> getPossibleFps() {
        return this.possibleFps;
    }

    public List<Resolution> getPossibleResolutions() {
        return this.possibleResolutions;
    }

    public Resolution getResolution() {
        return this.resolution;
    }

    public Float getTargetFps() {
        return this.targetFps;
    }

    /**
     * With every field null, each step adds 43, reaching 1244954382 after five fields. The sixth
     * step overflows int and wraps to 437864549.
     */
    public int hashCode() {
        int result = 1;
        Object $targetFps = this.getTargetFps();
        // Float.hashCode uses the same raw bits as Float.equals, so it stays consistent with the
        // comparison above.
        result = result * 59 + ($targetFps == null ? 43 : $targetFps.hashCode());
        Object $policy = this.getPolicy();
        result = result * 59 + ($policy == null ? 43 : $policy.hashCode());
        Object $resolution = this.getResolution();
        result = result * 59 + ($resolution == null ? 43 : $resolution.hashCode());
        Object $currentQuality = this.getCurrentQuality();
        result = result * 59 + ($currentQuality == null ? 43 : $currentQuality.hashCode());
        Object $possibleResolutions = this.getPossibleResolutions();
        result = result * 59 + ($possibleResolutions == null ? 43 : $possibleResolutions.hashCode());
        Object $possibleFps = this.getPossibleFps();
        // Set.hashCode sums its element hashes, so it ignores order, matching Set.equals.
        result = result * 59 + ($possibleFps == null ? 43 : $possibleFps.hashCode());
        return result;
    }

    public String toString() {
        // Lists the fields in declaration order, with policy first. This differs from the order
        // used by equals and hashCode.
        return "StreamQualityResponse(policy=" + this.getPolicy() + ", resolution=" + this.getResolution() + ", currentQuality=" + this.getCurrentQuality() + ", targetFps=" + this.getTargetFps() + ", possibleResolutions=" + this.getPossibleResolutions() + ", possibleFps=" + this.getPossibleFps() + ")";
    }
}
