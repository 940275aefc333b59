/*
 * Adds an X-App header carrying BaseConfig's app value to each outgoing OkHttp request, then
 * passes the rebuilt request down the chain.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's identification header to every HTTP request.
 */
public class CustomInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        BaseConfig config = BaseConfig.getInstance();
        Request.Builder builder = chain.request().newBuilder();
        if (config != null && config.app != null) {
            // header() replaces any X-App header already present; without a config or an app
            // value, the request goes on unchanged.
            builder.header("X-App", config.app);
        }
        return chain.proceed(builder.build());
    }
}
