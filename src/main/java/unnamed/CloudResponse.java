/*
 * A mutable holder for a cloud reply's success flag and its list of items.
 */
package unnamed;

import java.util.ArrayList;

/** The cloud store's answer: whether it succeeded and its items. */
public class CloudResponse {
    public boolean success;
    public ArrayList<CloudItem> dataList;
}
