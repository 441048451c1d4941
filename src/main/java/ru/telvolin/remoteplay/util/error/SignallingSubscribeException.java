/*
 * An unchecked exception that adds no state. Its five constructors forward message, cause, or
 * suppression and stack-trace settings unchanged to RuntimeException, so callers can throw it
 * without declaring it.
 */
package ru.telvolin.remoteplay.util.error;

public class SignallingSubscribeException extends RuntimeException {

	public SignallingSubscribeException() {
	}

	public SignallingSubscribeException(String message) {
		super(message);
	}

	public SignallingSubscribeException(String message, Throwable cause) {
		super(message, cause);
	}

	protected SignallingSubscribeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public SignallingSubscribeException(Throwable cause) {
		super(cause);
	}
}
