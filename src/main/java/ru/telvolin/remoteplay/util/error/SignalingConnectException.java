/*
 * An unchecked exception with no fields of its own. Each constructor hands its message, cause, or
 * suppression and stack-trace flags straight to RuntimeException, so no throws clause is needed.
 */
package ru.telvolin.remoteplay.util.error;

public class SignalingConnectException extends RuntimeException {

	public SignalingConnectException() {
	}

	public SignalingConnectException(String message) {
		super(message);
	}

	public SignalingConnectException(String message, Throwable cause) {
		super(message, cause);
	}

	protected SignalingConnectException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public SignalingConnectException(Throwable cause) {
		super(cause);
	}
}
