/*
 * The encoding counterpart of DecoderException: checked, with the same four constructors passing
 * message and cause on to Exception.
 */
package com.evtanix.commons.codec;

/** Thrown by an encoder that cannot encode its input. */
public class EncoderException extends Exception {

    public EncoderException() {
        super();
    }

    public EncoderException(String message) {
        super(message);
    }

    public EncoderException(String message, Throwable cause) {
        super(message, cause);
    }

    public EncoderException(Throwable cause) {
        super(cause);
    }
}
