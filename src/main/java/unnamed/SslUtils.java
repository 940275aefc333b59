/*
 * getSslSocketFactory loads a TrustManagerFactory from either the default store or a key store of
 * the builder's asset certificates, takes its first X509TrustManager and builds a TLS SSLContext
 * on it; the SslParams it returns holds that trust manager and the context's socket factory.
 */
package unnamed;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL set-up of the app's HTTP client: trust the certificates shipped in assets/cert, or the
 * system's when none is shipped.
 */
public final class SslUtils {
    public static class SslParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    private SslUtils() {
    }

    public static void init() {
    }

    public static SslParams getSslSocketFactory(SslSocketFactoryBuilder builder) {
        SslParams params = new SslParams();
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            String[] certificates = builder.getCertificates();
            if (certificates.length == 0) {
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
            } else {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // A KeyStore must be loaded, here as an empty in-memory store, before entries can
                // be set.
                keyStore.load(null);
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    try (InputStream in = builder.getContext().getAssets().open(certificates[i])) {
                        Certificate certificate = certificateFactory.generateCertificate(in);
                        // The index makes each alias unique, so no certificate overwrites another:
                        // cert0, cert1, and so on.
                        keyStore.setCertificateEntry("cert" + i, certificate);
                    }
                }
                factory.init(keyStore);
            }
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    params.trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers, so no client certificate is offered; only params.trustManager
            // decides which servers are trusted.
            context.init(null, new TrustManager[]{params.trustManager}, null);
            params.sslSocketFactory = context.getSocketFactory();
        } catch (Exception e) {
            // Any failure, such as a missing asset or an unparsable certificate, ends the set-up
            // with this exception; no partial params are returned.
            throw new IllegalStateException("SSL set-up failed", e);
        }
        return params;
    }
}
