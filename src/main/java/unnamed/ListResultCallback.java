/*
 * Receives a list result along with an error code and message.
 */
package unnamed;

import java.util.List;

public interface ListResultCallback<T> {
    void onResult(List<T> result, int errorCode, String message);
}
