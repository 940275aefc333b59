/*
 * Adds nothing to BasePageManager: the activity, frame items, page configuration and UI type go
 * straight to the base constructor.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * UI manager of a basic host (category 0).
 */
public class BasicUiManager extends BasePageManager {
    public BasicUiManager(@NonNull Activity activity, @NonNull List<FrameItem> frameItems, PageConfig pageConfig, int uiType) {
        super(activity, frameItems, pageConfig, uiType);
    }
}
