/*
 * Builds the one OkHttpClient that HttpRequestBuilder uses and installs it with no caching and
 * three retries. Before that it sets 60-second timeouts and loads every file in the app's cert
 * asset folder into an SSL socket factory through SslUtils. It also adds CustomInterceptor and
 * sets a hostname verifier that depends on a resource flag.
 */
package unnamed;

import android.app.Application;

import com.evtanix.lib.http.cache.CacheMode;
import com.evtanix.lib.http.interceptor.HttpLoggingInterceptor;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class HttpClientSetup {

    public static void initHttpClient(Application application) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkRequest");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setLogLevel(Level.INFO);
        // All three timeouts are 60000 ms, that is, 60 seconds each.
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);

        //添加ssl证书支持
        SslUtils.init();
        try {
            // Asset names come back bare, so each one is prefixed with cert/ to form a path
            // relative to the assets root.
            String[] certificates = application.getAssets().list("cert");
            if (certificates != null) {
                for (int i = 0; i < certificates.length; i++) {
                    certificates[i] = "cert" + "/" + certificates[i];
                }
            }
            SslUtils.SslParams params = SslUtils.getSslSocketFactory(
                    new SslSocketFactoryBuilder(application, certificates));
            builder.sslSocketFactory(params.sslSocketFactory, params.trustManager);
        } catch (IOException e) {
            e.printStackTrace();
        }

        builder.hostnameVerifier(new AllowAllHostnameVerifier());
        builder.addInterceptor(new CustomInterceptor());
        HttpRequestBuilder.getInstance()
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                //设置异常重试次数
                .setRetryCount(3);

    }

    public static class AllowAllHostnameVerifier implements HostnameVerifier {
        private AllowAllHostnameVerifier() {
        }

        @Override
        public boolean verify(String paramString, SSLSession paramSSLSession) {
            // Accepts a host only when the allow_allhostnameverifier resource is true and the
            // platform default verifier also accepts it; with the flag false, every host is
            // rejected.
            return HexinApplication.getInstance().getResources().getBoolean(R.bool.allow_allhostnameverifier)
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(paramString, paramSSLSession);
        }
    }

}
