/*
 * Runs one HTTPS request through HttpsURLConnection within the BaseConnection flow. open
 * configures the connection, prepareRequest writes the body and connects, and the response methods
 * read the code, the stream and the result. Calls must follow that order: the response methods use
 * the connection that open stores, and request properties cannot be changed once the connection is
 * established.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpsConnection extends BaseConnection {

    private HttpsURLConnection connection;
    private HttpListeners.RequestListener requestCallback;
    private HttpListeners.ResponseListener responseCallback;

    public HttpsConnection(HttpClient client, Request2 request, ResultListener callback, HttpListeners.RequestListener requestCallback, HttpListeners.ResponseListener responseCallback) {
        super(client, request, callback, requestCallback, responseCallback);
        this.requestCallback = requestCallback;
    }

    @Override
    public void open(URLConnection connection, String method) throws IOException {
        // Headers are applied while the connection is still a plain URLConnection. The cast below
        // throws ClassCastException for a non-HTTPS URL.
        HttpUtils.applyHeaders(this.request, connection);
        this.connection = (HttpsURLConnection) connection;
        this.connection.setSSLSocketFactory(client.sslSocketFactory());
        // The verifier delegates to the platform default verifier at every check.
        this.connection.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        this.connection.setRequestMethod(method);
        this.connection.setUseCaches(false);
        // Connect timeout is 20 s and read timeout 30 s, both given in milliseconds.
        this.connection.setConnectTimeout(20000);
        this.connection.setReadTimeout(30000);
        this.connection.setRequestProperty("Accept-Language", "zh-CN");
        this.connection.setRequestProperty("Charset", this.request.getCharset());
        this.connection.setRequestProperty("Connection", "Keep-Alive");
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            this.connection.disconnect();
        }
    }

    @Override
    public void closeStreams() {
        IoUtils.closeAll(this.outputStream, this.inputStream);
    }

    @Override
    public int getResponseCode() throws IOException {
        if (this.connection != null) {
            return this.connection.getResponseCode();
        } else {
            // -1 signals that open has not yet stored a connection.
            return -1;
        }
    }

    @Override
    public InputStream getResponseStream() throws IOException {
        // Codes 200 to 299 read the normal stream, and all others read the error stream, which
        // HttpURLConnection may return as null.
        return connection.getResponseCode() >= 200 && connection.getResponseCode() < 300 ? connection.getInputStream() : connection.getErrorStream();
    }

    @Override
    public void notifyResponse() throws IOException {
        if (resultListener != null) {
            resultListener.onResult(new HttpResult(connection.getResponseCode(), responseData));
        }
    }

    @Override
    public void prepareOutput() throws IOException {
        // doOutput and Content-Type are set before getOutputStream, because that call connects and
        // request properties can no longer be set afterwards. The closing connect() is then
        // ignored, since connect does nothing on an already connected HttpURLConnection.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", HttpUtils.contentType(request.getMediaType()));
        outputStream = new DataOutputStream(connection.getOutputStream());
        RequestPayload task = request.getBody();
        if (task != null) {
            task.setListener(requestCallback);
            task.writeTo(outputStream);
        }
        connection.connect();
    }

    @Override
    public void prepareRequest() throws IOException {
        // Every request goes through prepareOutput, so output is enabled and Content-Type is sent
        // even when the request has no body.
        prepareOutput();
    }

    @Override
    public void beforeWrite() throws IOException {

    }

    @Override
    public void afterWrite() throws IOException {

    }

    @Override
    public void afterResponse() throws IOException {

    }
}
