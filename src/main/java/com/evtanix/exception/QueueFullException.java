/*
 * A checked exception, since it extends this package's Exception; both constructors pass straight
 * through to it.
 */
package com.evtanix.exception;

/** Thrown when no instance id is free: too many receivers are registered at once. */
public class QueueFullException extends Exception {
    public QueueFullException() {
    }

    public QueueFullException(String message) {
        super(message);
    }
}
