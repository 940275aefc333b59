/*
 * Sits between HXUIController pages and the manager's activity. It starts activities or permission
 * requests on that activity and remembers which controller asked, keyed by request code. When the
 * activity later gets the result, the matching on* method looks up the code, forgets it, and
 * passes the result to that controller. The two maps are separate, so a result code and a
 * permission code may be equal without clashing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * Starts activities and permission requests for a controller and hands the result back to the
 * controller that asked, matched by request code.
 */
public class ActivityResultDispatcher {
    private final HXUIManager manager;
    private final SparseArray<HXUIController> resultRequests = new SparseArray<>();
    private final SparseArray<HXUIController> permissionRequests = new SparseArray<>();

    public ActivityResultDispatcher(HXUIManager manager) {
        this.manager = manager;
    }

    public void startActivityForResult(HXUIController controller, Intent intent, int requestCode, Bundle options) {
        Activity activity = manager.getActivity();
        // With no activity or no intent, nothing is started and nothing is remembered.
        if (activity == null || intent == null) {
            return;
        }
        // Only a non-negative code is remembered and started for a result; a code of -1 starts the
        // intent plainly, and no result comes back.
        if (requestCode >= 0) {
            // A later request with the same code replaces the earlier controller, which then hears
            // nothing.
            resultRequests.put(requestCode, controller);
            activity.startActivityForResult(intent, requestCode, options);
        } else {
            activity.startActivity(intent, options);
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        HXUIController controller = resultRequests.get(requestCode);
        if (controller == null) {
            // False means no controller is waiting on this code.
            return false;
        }
        // Removed before dispatch, so each request is answered at most once.
        resultRequests.remove(requestCode);
        return controller.dispatchActivityResult(requestCode, resultCode, data);
    }

    public void requestPermissions(HXUIController controller, String[] permissions, int requestCode) {
        Activity activity = manager.getActivity();
        if (activity == null || permissions == null) {
            return;
        }
        permissionRequests.put(requestCode, controller);
        // Activity.requestPermissions exists only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        HXUIController controller = permissionRequests.get(requestCode);
        if (controller == null) {
            return false;
        }
        permissionRequests.remove(requestCode);
        return controller.dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
