/*
 * A decoder's caller picks the value; this type only names the two choices.
 */
package com.evtanix.commons.codec;

/** How a decoder treats trailing bits that cannot form a whole value: reject them or drop them. */
public enum CodecPolicy {
    STRICT,
    LENIENT
}
