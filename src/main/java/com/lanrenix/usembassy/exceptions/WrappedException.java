/*
 * Checked exception that only wraps a cause; its message is the cause's toString.
 */
package com.lanrenix.usembassy.exceptions;

public class WrappedException extends Exception {
    public WrappedException(Exception e) {
        super(e);
    }
}
