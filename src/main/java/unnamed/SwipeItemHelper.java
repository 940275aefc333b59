/*
 * Tracks open rows by adapter position in openPositions and the bound swipe views in layouts. The
 * adapter calls bind for every row it binds. bind wires a listener that updates openPositions when
 * the user swipes, and sets the view to the stored state without animation. openItem and closeItem
 * change only the stored state and ask the adapter to rebind, so views follow on the next bind.
 * closeAllItems closes the known views directly. In single mode at most one position stays open.
 */
package unnamed;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps which swipeable rows of a list are open: in single mode opening a row closes the others.
 * The adapter binds each row with {@link #bind}, which finds the row's swipe view by the
 * callback's id and follows its opening and closing.
 */
public class SwipeItemHelper implements SwipeItemOperations {
    private final SwipeAdapterCallback callback;
    private Attributes.Mode mode = Attributes.Mode.Single;
    /**
     * The LinkedHashSet keeps positions in the order they were opened, with no duplicates, so
     * getOpenItems lists them oldest first.
     */
    private final Set<Integer> openPositions = new LinkedHashSet<>();
    private final Set<SwipeLayout> layouts = new LinkedHashSet<>();

    public SwipeItemHelper(SwipeAdapterCallback callback) {
        this.callback = callback;
    }

    /** Binds the row at position: its swipe view opens or closes as the state says and reports changes. */
    public void bind(View itemView, final int position) {
        SwipeLayout layout = itemView.findViewById(callback.getSwipeViewId(position));
        if (layout == null) {
            return;
        }
        // The previous listener is kept as the layout's tag under its own id. Removing it first
        // stops a recycled view from reporting for the row it showed before.
        Object old = layout.getTag(layout.getId());
        if (old instanceof SimpleSwipeListener) {
            layout.removeSwipeListener((SimpleSwipeListener) old);
        }
        SimpleSwipeListener listener = new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout swiped) {
                // Example in single mode: row 2 is open and the user opens row 5, so row 2's view
                // is closed, the set is cleared and becomes {5}.
                if (mode == Attributes.Mode.Single) {
                    for (SwipeLayout other : layouts) {
                        if (other != swiped) {
                            other.close();
                        }
                    }
                    openPositions.clear();
                }
                openPositions.add(position);
            }

            @Override
            public void onClose(SwipeLayout swiped) {
                openPositions.remove(position);
            }
        };
        layout.setTag(layout.getId(), listener);
        layout.addSwipeListener(listener);
        addSwipeLayout(layout);
        if (isOpen(position)) {
            // Opens without animation, so a rebound row shows its stored state at once.
            layout.open(false, false);
        } else {
            layout.close(false, false);
        }
    }

    @Override
    public void openItem(int position) {
        if (mode == Attributes.Mode.Single) {
            openPositions.clear();
        }
        openPositions.add(position);
        callback.notifySwipeDataChanged();
    }

    @Override
    public void closeItem(int position) {
        openPositions.remove(position);
        callback.notifySwipeDataChanged();
    }

    @Override
    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout layout : layouts) {
            layout.close();
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        return new ArrayList<>(openPositions);
    }

    @Override
    public List<SwipeLayout> getSwipeLayouts() {
        return new ArrayList<>(layouts);
    }

    @Override
    public void addSwipeLayout(SwipeLayout layout) {
        layouts.add(layout);
    }

    @Override
    public void removeSwipeLayout(SwipeLayout layout) {
        layouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
    }
}
