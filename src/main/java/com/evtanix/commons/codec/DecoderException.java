/*
 * A checked exception, so every caller of a decoder must catch or declare it; the four
 * constructors only pass message and cause on to Exception.
 */
package com.evtanix.commons.codec;

/** Thrown by a decoder that cannot decode its input. */
public class DecoderException extends Exception {

    public DecoderException() {
        super();
    }

    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecoderException(Throwable cause) {
        super(cause);
    }
}
