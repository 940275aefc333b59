/*
 * Names the cause handed to a keyboard's hide call, one constant per cause.
 */
package com.evtanix.input.keyboard;

/** Why a keyboard hides: asked by code, its hide key, or the back key. */
public enum HidePath {
    API,
    KEY,
    BACK,
    /** The manager hides the keyboard shown when another takes over. */
    HideCurrent
}
