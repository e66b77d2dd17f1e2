/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.solnedex.paylib;

public class NoInstallException extends RuntimeException {

    public NoInstallException(String message) {
        super(message);
    }
}
