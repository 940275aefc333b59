package com.evtanix.lib.connection.exception;

import android.annotation.TargetApi;

/**
 * Unchecked exception for connection failures; the error code is 0 unless set through the
 * (Throwable, int) constructor.
 */
public class ConnectionFailedException extends RuntimeException {

    private int mErrorCode;

    public ConnectionFailedException() {
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Constructs a new {@code ConnectionFailedException} with the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public ConnectionFailedException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code ConnectionFailedException} with the current stack trace,
     * the specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    public ConnectionFailedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code ConnectionFailedException} with the current stack trace
     * and the specified cause.
     *
     * @param throwable the cause of this exception.
     */
    public ConnectionFailedException(Throwable throwable) {
        super(throwable);
    }

    public ConnectionFailedException(Throwable throwable, int errorCode) {
        super(throwable);
        mErrorCode = errorCode;
    }

    /**
     * Constructs a new {@code ConnectionFailedException} with the specified detail
     * message, cause, suppression enabled or disabled, and writable stack trace enabled
     * or disabled.
     *
     * @param message            the detail message for this exception.
     * @param cause              the cause of this exception, may be omitted.
     * @param enableSuppression  whether or not suppression is enabled or disabled.
     * @param writableStackTrace whether or not the stack trace should be
     *                           writable.
     */
    @TargetApi(24)
    public ConnectionFailedException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }


}
