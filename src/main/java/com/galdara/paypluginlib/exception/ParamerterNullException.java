/*
 * Checked exception for a parameter that was null; its four constructors only forward the message
 * and cause to Exception.
 */
package com.galdara.paypluginlib.exception;

/**
 * 参数为null的时候抛出该异常
 */

public class ParamerterNullException extends Exception {

    public ParamerterNullException() {
    }

    public ParamerterNullException(String message) {
        super(message);
    }

    public ParamerterNullException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParamerterNullException(Throwable cause) {
        super(cause);
    }
}
