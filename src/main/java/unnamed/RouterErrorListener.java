/*
 * A single-method callback that receives the failed RouteRequest and its numeric code.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when a route fails: -1 no handler, -100..-102 stopped by log-in, other codes by handlers.
 */
public interface RouterErrorListener {
    void onError(@NonNull RouteRequest request, int code);
}
