/*
 * Values for PrivacyMethodProxy.originalOpcode, matching the JVM's invoke instructions. The
 * annotation defaults to INVOKEVIRTUAL.
 */
package com.zenvivo.android.b2c.privacy.plugin.sdk;

/**
 * JVM invoke opcodes a privacy proxy replaces.
 */
public final class MethodInvokeOpcode {
    public static final int INVOKEVIRTUAL = 182;
    public static final int INVOKESPECIAL = 183;
    public static final int INVOKESTATIC = 184;
    public static final int INVOKEINTERFACE = 185;

    private MethodInvokeOpcode() {
    }
}
