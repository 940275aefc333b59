/*
 * A page manager that adds only a slot for the activity it was restored from; all page handling
 * comes from BasePageManager.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * UI manager of a legacy single-page host (category 1): the same page stacks, restored from the
 * previous current manager when the host starts.
 */
public class LegacyUiManager extends BasePageManager {
    private Activity restoredFrom;

    public LegacyUiManager(@NonNull Activity activity, @NonNull List<FrameItem> frameItems, PageConfig pageConfig, int uiType) {
        super(activity, frameItems, pageConfig, uiType);
    }

    /**
     * Called when the host starts; getRestoredFrom returns null until then.
     */
    public void onStartRestore(Activity previous) {
        this.restoredFrom = previous;
    }

    public Activity getRestoredFrom() {
        return restoredFrom;
    }
}
