/*
 * Callback receiving an asynchronous reply as request id, function number and string data.
 */
package unnamed;

/**
 * 异步请求返回
 */
public interface ResultCallback3 {
    void onData(long reqId, int funcNo, String data);
}
