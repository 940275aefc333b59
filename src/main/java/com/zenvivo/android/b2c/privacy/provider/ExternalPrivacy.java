/*
 * The app implements both methods. allowPackageName returns true for a package whose information
 * may be read.
 */
package com.zenvivo.android.b2c.privacy.provider;

/**
 * Values and permissions the app itself supplies to the privacy layer: an Android id to hand out
 * instead of reading the system one, and package names whose information may always be read.
 */
public interface ExternalPrivacy {

    String getAndroidId();

    boolean allowPackageName(String packageName);
}
