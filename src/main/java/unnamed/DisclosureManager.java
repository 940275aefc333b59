/*
 * A single shared list of views. register adds each view once; hideAll sets every view to GONE and
 * then forgets it, so a view must register again before the next hideAll can hide it. The list
 * holds strong references until hideAll, and no lock guards it.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Keeps the disclosure hints that show over the K-lines, to hide them all at once. */
public final class DisclosureManager {
    private static final DisclosureManager INSTANCE = new DisclosureManager();
    private final List<View> views = new ArrayList<>();

    public static DisclosureManager getInstance() {
        return INSTANCE;
    }

    public void register(View view) {
        // contains relies on View equality, which is identity, so registering the same view again
        // is ignored.
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void hideAll() {
        // The loop runs over a copy, so a view that registers during setVisibility cannot disturb
        // it.
        for (View view : new ArrayList<>(views)) {
            view.setVisibility(View.GONE);
        }
        views.clear();
    }

    /** A K-line page comes to the front: its hints register as they show. */
    public void onPageForeground() {
    }

    /** A K-line page goes: its hints go with it. */
    public void onPageRemove() {
        hideAll();
    }
}
