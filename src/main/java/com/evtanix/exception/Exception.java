/*
 * Because this class is itself named Exception, the simple name Exception in this package means
 * this class, and the JDK class must be written in full.
 */
package com.evtanix.exception;

/**
 * The app's own checked exception. Classes of this package that say {@code extends Exception}
 * (QueueFullException) extend this one.
 */
public class Exception extends java.lang.Exception {
    public Exception() {
    }

    public Exception(String message) {
        super(message);
    }
}
