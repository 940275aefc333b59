/*
 * Wraps android.util.Base64.decode so that null or malformed input gives null instead of an
 * exception; callers must check for null.
 */
package com.evtanix.optimize;

import android.util.Base64;

/** Base64 text to bytes, with android.util.Base64 flags (0 = DEFAULT); null for text that is no Base64. */
public final class Base64Util {

    private Base64Util() {
    }

    public static byte[] decode(String text, int flags) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, flags);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
