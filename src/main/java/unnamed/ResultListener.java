/*
 * Receives indexed results as one item, a list or status text, or a failure message.
 */
package unnamed;

import java.util.List;

public interface ResultListener<T> {

    void onItem(int index,T mData);

    void onList(int index,List<T> data);

    void onStatus(int index,String status);

    void onFailure(String message);
}
