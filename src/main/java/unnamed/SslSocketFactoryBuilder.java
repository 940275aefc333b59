/*
 * Carries a Context and asset paths to SslUtils.getSslSocketFactory, which opens each path through
 * this Context's assets.
 */
package unnamed;

import android.content.Context;

/**
 * The certificates (asset paths) an SSL socket factory trusts.
 */
public class SslSocketFactoryBuilder {
    private final Context context;
    private final String[] certificates;

    public SslSocketFactoryBuilder(Context context, String[] certificates) {
        this.context = context;
        // Null becomes an empty array, which SslUtils takes as trusting the system's certificates.
        this.certificates = certificates != null ? certificates : new String[0];
    }

    public Context getContext() {
        return context;
    }

    public String[] getCertificates() {
        return certificates;
    }
}
