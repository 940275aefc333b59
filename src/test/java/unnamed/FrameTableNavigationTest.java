/*
 * Builds an HXUIManager on a plain activity with a displayer that only records the controller it
 * is told to show, then walks forward into another tab's frames and back again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXDialog;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HXUIManager over the frame table: a frame opens in the tab that lists it, back returns. */
@RunWith(RobolectricTestRunner.class)
public class FrameTableNavigationTest {
    /**
     * The last controller passed to showController; dialogs are ignored.
     */
    private HXUIController shown;

    @Test
    public void frameOpensInItsTabAndBackReturns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The resources are loaded before the builder asks the resource manager for the main stack
        // id.
        HXUIManager.init(activity.getApplication());
        HXUIManager.loadResources();
        HXUIManager manager = new HXUIManager.HXUIManagerBuilder()
                .setActivity(activity)
                .setStackType(HXUIManager.TYPE_SINGLE)
                .setStackNodeId(HXUIManager.getResourceManager().getMainStackId())
                .setDisplayer(new PageSwitchListener() {
                    @Override
                    public void showDialog(HXDialog dialog) {
                    }

                    @Override
                    public void showController(HXUIController controller, HXUIController last) {
                        shown = controller;
                    }
                })
                .build();
        // Resuming shows the start page, 6801.
        manager.onResume();
        assertEquals(6801, shown.getPageId());

        // 2203 is listed under the tab at stack index 1, so navigating there switches tabs; 2804
        // then opens on top in that same tab.
        manager.navigateTo(new FrameIntent(2203));
        assertEquals(1, manager.getCurrentStackIndex());
        manager.navigateTo(new FrameIntent(2804));
        assertEquals(2804, shown.getPageId());
        assertEquals(1, manager.getCurrentStackIndex());

        // Back pops 2804 and leaves one controller in that stack; a second back leaves the tab for
        // 6801, with no popup left.
        manager.goBack();
        assertEquals(2203, shown.getPageId());
        assertEquals(1, manager.getStackEntry(1).getControllerCount());
        manager.goBack();
        assertEquals(6801, shown.getPageId());
        assertNull(manager.getPopupController());
    }
}
