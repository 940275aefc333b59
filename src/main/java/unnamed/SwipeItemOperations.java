/*
 * The operations a swipe list's helper offers: change which positions are open, read them, keep
 * the swipe views it knows, and switch between single and multiple open mode.
 */
package unnamed;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

/** Opening and closing the swipeable rows of a list. */
public interface SwipeItemOperations {
    void openItem(int position);

    void closeItem(int position);

    void closeAllItems();

    List<Integer> getOpenItems();

    List<SwipeLayout> getSwipeLayouts();

    void addSwipeLayout(SwipeLayout layout);

    void removeSwipeLayout(SwipeLayout layout);

    boolean isOpen(int position);

    Attributes.Mode getMode();

    void setMode(Attributes.Mode mode);
}
