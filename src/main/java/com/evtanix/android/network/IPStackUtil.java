/*
 * Static-style helpers reached through the Companion instance. getIpStackType scans the interfaces
 * that are up and not loopback, and their addresses that are neither link-local nor loopback, to
 * see whether any IPv4 or IPv6 address is present; convertToIpv6 puts the NAT64 prefix before a
 * dotted IPv4 text.
 */
package com.evtanix.android.network;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Which IP stacks the device has, and the IPv6 form of an IPv4 address (NAT64 prefix). */
public final class IPStackUtil {
    public static final Companion Companion = new Companion();

    private IPStackUtil() {
    }

    public static final class Companion {
        private static final String NAT64_PREFIX = "64:ff9b::";

        private Companion() {
        }

        /** 1 IPv4 (or nothing found), 2 IPv6 only, 3 both. */
        public int getIpStackType() {
            boolean v4 = false;
            boolean v6 = false;
            try {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!nif.isUp() || nif.isLoopback()) {
                        continue;
                    }
                    for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                        // Link-local and loopback addresses exist without outside connectivity, so
                        // they do not count.
                        if (address.isLinkLocalAddress() || address.isLoopbackAddress()) {
                            continue;
                        }
                        v4 |= address instanceof Inet4Address;
                        v6 |= address instanceof Inet6Address;
                    }
                }
            } catch (Exception e) {
                // Any failure of the scan falls back to the IPv4 answer.
                return 1;
            }
            // Example: only a global IPv6 address gives 2, both kinds give 3, only IPv4 or none
            // gives 1.
            return v6 ? (v4 ? 3 : 2) : 1;
        }

        /** An IPv4 literal as its NAT64 IPv6 address; anything else as it is. */
        public String convertToIpv6(String ip) {
            if (ip != null && ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
                return NAT64_PREFIX + ip;
            }
            return ip;
        }
    }
}
