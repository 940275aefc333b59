/*
 * Receives changes to a list of CurveDataSet items: reset, adding or replacing items together with
 * an integer list, setting one item at a position, and setting a selection set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public interface ItemListCallback {
    public abstract void reset();

    public abstract void addItems(ArrayList<Integer> newList, ArrayList<CurveDataSet> items);

    public abstract void replaceItems(ArrayList<Integer> newList, ArrayList<CurveDataSet> datas);

    public abstract void setItem(int position, CurveDataSet item);

    public abstract void setSelection(int position, Set<Integer> selections);
}
