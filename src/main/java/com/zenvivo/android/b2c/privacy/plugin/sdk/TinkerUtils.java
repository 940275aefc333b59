/*
 * Reads this process's command line from the kernel and returns its first NUL-terminated field.
 * Any error falls back to the package name, or to empty text without a context.
 */
package com.zenvivo.android.b2c.privacy.plugin.sdk;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import android.content.Context;

/**
 * Process name read from /proc/self/cmdline, when the system gave none.
 */
public final class TinkerUtils {
    private TinkerUtils() {
    }

    public static String TinkerProcessNameInternal(Context context) {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int n = in.read(buffer);
            int end = 0;
            // Stops at the first NUL or at the end of the bytes read. For example,
            // "com.app:push\0" gives "com.app:push". An empty read returns -1, which leaves end at
            // 0 and gives empty text, and anything past 256 bytes is cut off.
            while (end < n && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return context != null ? context.getPackageName() : "";
        }
    }
}
