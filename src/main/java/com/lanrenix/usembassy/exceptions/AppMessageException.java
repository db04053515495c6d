/*
 * Checked exception that always carries a message.
 */
package com.lanrenix.usembassy.exceptions;

public class AppMessageException extends Exception {
    public AppMessageException(String message) {
        super(message);
    }
}
