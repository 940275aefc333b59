package unnamed;

/** Turns a server's host names into the addresses to dial. */
public interface ServerAddressResolver {

    ResolvedAddress resolve(ServerInfo server);

    /** A server's preferred and fallback address as dialled. */
    class ResolvedAddress {
        private final String preferredIp;
        private final String fallbackIp;

        public ResolvedAddress(String preferredIp, String fallbackIp) {
            this.preferredIp = preferredIp;
            this.fallbackIp = fallbackIp;
        }

        public String getPreferredIp() {
            return preferredIp;
        }

        public String getFallbackIp() {
            return fallbackIp;
        }
    }
}
