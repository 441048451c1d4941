// Stand-in for org.webrtc, which needs Android native code: a plain-Java replacement in which two
// peers of one process pair through the descriptions they exchange; only the members the app uses.
package org.webrtc;

/**
 * Constraints for creating an offer or an answer; the stand-in has none to apply.
 */
public class MediaConstraints {
}
