/*
 * The second constructor sets the inherited textType field directly, while the no-argument one
 * leaves it at its default.
 */
package com.evtanix.middleware.data.mobile;

import com.evtanix.optimize.TextDataReply;

/** The middleware name of {@link TextDataReply}: one type, two names. */
public class StuffTextStruct extends TextDataReply {
    public StuffTextStruct() {
    }

    public StuffTextStruct(int textType) {
        this.textType = textType;
    }
}
