/*
 * Resolves a server's preferred host and then its fallback. Each lookup runs on a daemon thread of
 * a cached pool, so the caller waits at most timeoutMs for each. Together the two hosts can take
 * up to twice the timeout. Empty hosts and numeric addresses skip the pool entirely.
 */
package unnamed;

import android.text.TextUtils;

import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The default address resolver: a host name is looked up (DNS) within the timeout; an address
 * that is already numeric, or a name that does not resolve in time, is kept as it is.
 */
public class TimeoutPolicy implements ServerAddressResolver {
    private final long timeoutMs;
    private final ExecutorService lookups = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "TimeoutPolicy");
        t.setDaemon(true);
        return t;
    });

    public TimeoutPolicy(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public ResolvedAddress resolve(ServerInfo server) {
        // The lookups run one after the other, so a slow preferred host delays the fallback's.
        return new ResolvedAddress(lookup(server.getPreferredIp()), lookup(server.getFallbackIp()));
    }

    private String lookup(String host) {
        if (TextUtils.isEmpty(host) || isNumeric(host)) {
            return host;
        }
        // InetAddress.getByName blocks with no timeout of its own, so it runs on a pool thread
        // while this thread waits with Future.get.
        Future<String> result = lookups.submit(() -> InetAddress.getByName(host).getHostAddress());
        try {
            return result.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            result.cancel(true);
            Logger4.warn("TimeoutPolicy", "cannot resolve " + host + ": " + e);
            return host;
        }
    }

    private static boolean isNumeric(String host) {
        return host.indexOf(':') >= 0 || host.matches("\\d{1,3}(\\.\\d{1,3}){3}");
    }
}
