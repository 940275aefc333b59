/*
 * Shows and hides a drawer child by visibility alone, with no slide or scrim. openDrawer and
 * isDrawerOpen act only on a direct child of this layout, while closeDrawers finds its target by
 * id among all descendants.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The host activity's drawer: the page frame, with a side menu (R.id.menu) laid over it while
 * open.
 */
public class SideMenuLayout extends FrameLayout {
    public SideMenuLayout(Context context) {
        super(context);
    }

    public boolean isDrawerOpen(View drawer) {
        return drawer != null && drawer.getParent() == this && drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(View drawer) {
        if (drawer != null && drawer.getParent() == this) {
            drawer.setVisibility(VISIBLE);
            // A FrameLayout draws later children on top, so moving the drawer to the end lays it
            // over the page frame.
            drawer.bringToFront();
        }
    }

    public void closeDrawers() {
        View menu = findViewById(com.evtanix.plat.android.R.id.menu);
        if (menu != null) {
            menu.setVisibility(GONE);
        }
    }
}
