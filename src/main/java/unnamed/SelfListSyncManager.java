package unnamed;

import android.app.Activity;

/**
 * The SelfListManager that Hexin makes through SelfListManagerHolder; it is rebound to the
 * activity when Hexin comes back from the landscape screen.
 */
public class SelfListSyncManager extends SelfListManager {
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
