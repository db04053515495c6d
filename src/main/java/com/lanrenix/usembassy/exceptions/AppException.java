/*
 * Checked application exception whose constructors mirror those of Exception, so it can carry a
 * message, a cause, or both.
 */
package com.lanrenix.usembassy.exceptions;

public class AppException extends Exception {
    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Exception e) {
        super(message, e);
    }

    public AppException(Exception e) {
		super(e);
	}
}
