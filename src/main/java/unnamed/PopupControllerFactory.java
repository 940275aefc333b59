/*
 * create first looks up the frame's config (a bare PageContext for the id when there is no
 * resource manager) and replaces a null intent with one for the frame. A named controller class is
 * built by reflection through its no-argument constructor and given the config and intent. If that
 * fails, the error is logged and the generic page or dialog is used instead, with its view from
 * inflateView.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXDialog;
import com.evtanix.lib.uiframework.uicontroller.HXPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * Makes the controller of a frame from its frame-table entry: the named controller class, or an
 * HXPage (HXDialog for mode 1) around the frame's inflated layout. A frame without a layout gets
 * an empty page.
 */
public final class PopupControllerFactory {
    private static final String TAG = "PopupControllerFactory";

    private PopupControllerFactory() {
    }

    public static HXUIController create(HXUIManager manager, int frameId, FrameIntent intent) {
        PageContext config = HXUIManager.getResourceManager() != null
                ? HXUIManager.getResourceManager().getFrameConfig(frameId) : new PageContext(frameId);
        if (intent == null) {
            intent = new FrameIntent(frameId);
        }
        String className = config.getControllerClassName();
        if (!TextUtils.isEmpty(className)) {
            try {
                // A missing class, no no-argument constructor, a constructor that is inaccessible
                // or throws, or a type that is not an HXUIController all end in the catch below.
                HXUIController controller = (HXUIController) Class.forName(className).getDeclaredConstructor().newInstance();
                controller.initWithCreatedView(manager, config, intent, null);
                return controller;
            } catch (ReflectiveOperationException | ClassCastException e) {
                Logger.error(TAG, "frame " + frameId + ": cannot make " + className + ": " + e);
            }
        }
        HXUIController controller = config.isDialog() ? new HXDialog() : new HXPage();
        View view = inflateView(config, intent, manager);
        controller.initWithView(manager, view, config, intent, null);
        return controller;
    }

    public static View inflateView(PageContext config, FrameIntent intent, HXUIManager manager) {
        Activity activity = manager.getActivity();
        String layout = config.getLayoutName();
        int layoutId = 0;
        if (!TextUtils.isEmpty(layout)) {
            // getIdentifier returns 0 for an unknown name, so a misspelt layout is logged and
            // treated like no layout. For example, frame 5 naming page_x logs "frame 5: no layout
            // page_x" and gets an empty FrameLayout tagged "empty_frame_5".
            layoutId = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
            if (layoutId == 0) {
                Logger.error(TAG, "frame " + config.getPageId() + ": no layout " + layout);
            }
        }
        if (layoutId == 0) {
            // a frame whose page is not in the build yet: an empty frame
            FrameLayout empty = new FrameLayout(activity);
            empty.setTag("empty_frame_" + config.getPageId());
            return empty;
        }
        // The view is inflated without a parent, so the root element's layout_ attributes are not
        // applied until a container adds the view.
        return LayoutInflater.from(activity).inflate(layoutId, null, false);
    }
}
