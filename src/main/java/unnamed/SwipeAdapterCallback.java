/*
 * The helper asks for each row's swipe view id and calls notifySwipeDataChanged to rebind rows.
 */
package unnamed;

/** The adapter side of swipeable rows: which view of a row swipes, and a change of the rows' swipe state. */
public interface SwipeAdapterCallback {
    int getSwipeViewId(int position);

    void notifySwipeDataChanged();
}
