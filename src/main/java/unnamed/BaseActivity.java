/*
 * Builds its view tree lazily in getContainerInfo, which onCreate calls right after super so the
 * content is in place before subclasses use it. Every accessor goes through the same method, so
 * whichever call comes first builds the frame. The drawer holds the subclass's root view at full
 * size and a hidden menu frame at the start edge. setUiManager(PageHost) narrows to the subclass's
 * typed setUiManager, and PageListener is a slot that callers set.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.firstpage.qs.FirstPageKaiPing;
import com.evtanix.android.view.TabWidget;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.plat.android.R;

/**
 * Base of the activities that host the tabbed page frame. Its content is a drawer: the page frame
 * the subclass builds in createPageHost() (title bar, page area, bottom bar) and a side menu
 * (R.id.menu). It answers the UI manager service's questions of an IHXUiContainer and hands the UI
 * manager made for it to the subclass's setUiManager(UiManager).
 */
public abstract class BaseActivity extends com.evtanix.plat.android.ParentActivity {

    /** Told each time another page is shown. */
    public interface PageListener {
        void onPageChanged();
    }

    protected TabWidget bottomBar;
    protected FirstPageKaiPing firstPageKaiPing;
    private SideMenuLayout drawerLayout;
    private ContainerInfo containerInfo;
    private PageListener pageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContainerInfo();
    }

    /** Builds the page frame once and makes it the content view. */
    public ContainerInfo getContainerInfo() {
        // containerInfo serves as the built flag: once it is non-null, later calls return it
        // without touching the views, so createPageHost is not called again.
        if (containerInfo == null) {
            containerInfo = createPageHost();
            drawerLayout = new SideMenuLayout(this);
            View root = containerInfo.getRootView();
            // A root that is already inside another parent is detached first, because addView
            // throws IllegalStateException for a view that has a parent.
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            // -1 is MATCH_PARENT for both sides, so the page frame fills the drawer.
            drawerLayout.addView(root, new FrameLayout.LayoutParams(-1, -1));
            FrameLayout menu = new FrameLayout(this);
            menu.setId(R.id.menu);
            menu.setBackgroundColor(getResources().getColor(R.color.start_page_bg));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.start_menu_width), -1);
            lp.gravity = Gravity.START;
            // The menu starts hidden, at the start edge, with its width taken from
            // R.dimen.start_menu_width.
            menu.setVisibility(View.GONE);
            drawerLayout.addView(menu, lp);
            // set on the window directly: the androidx view-tree owner tags need androidx R ids
            // that the build does not make
            getWindow().setContentView(drawerLayout);
        }
        return containerInfo;
    }

    public abstract ContainerInfo createPageHost();

    /** Hook for subclasses: the bottom bar was clicked from tab oldIndex to tabIndex. */
    protected void onBottomTabChanged(int oldIndex, int tabIndex) {
    }

    /** Hook for subclasses: starts the activity's timers (Hexin calls it once set up). */
    protected void startTimers(boolean immediate) {
    }

    public abstract void setUiManager(UiManager uiManager);

    /** The IHXUiContainer form: the UI manager service hands over the manager it made. */
    public void setUiManager(PageHost value) {
        // Any other PageHost is ignored.
        if (value instanceof UiManager) {
            setUiManager((UiManager) value);
        }
    }

    public ViewGroup getPageContainer() {
        return getContainerInfo().getPageContainer();
    }

    public SideMenuLayout getDrawerLayout() {
        // Called for its side effect, because drawerLayout is only set while the frame is built.
        getContainerInfo();
        return drawerLayout;
    }

    public PageListener getPageListener() {
        return pageListener;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /** The key this activity is known by in IntentRouter. */
    public String getRouterKey() {
        // The class name plus the identity hash in hex, so class X gives a key like "X@1a2b3c" and
        // two instances of one class get different keys.
        return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    public Activity getActivity() {
        return this;
    }

    /** Puts a view into a group of the page frame at a position. */
    public void attachToGroup(ViewGroup value, int index) {
        ViewGroup container = getPageContainer();
        if (container != null && value != null) {
            // Detaching first lets a view move here from another group without addView throwing.
            if (value.getParent() instanceof ViewGroup) {
                ((ViewGroup) value.getParent()).removeView(value);
            }
            // The index is clamped to 0..child count: -5 inserts the view first, and 99 with three
            // children appends it at 3.
            container.addView(value, Math.min(Math.max(index, 0), container.getChildCount()));
        }
    }

    /** No view creator: pages are made from the frame table. */
    public HXUIManager.ViewCreator getUiConfig() {
        return null;
    }

    /** No launch frame of its own: the default tab is shown. */
    public FrameRequestEvent getPageParams() {
        return null;
    }
}
