package unnamed;

import android.view.View;

/**
 * Tells a refresh layout when its content is at the edge where a pull may start loading.
 */
public interface ScrollBoundaryDecider {

    /** The content is at its end: a pull there loads more. */
    boolean isBoundary(View content);

    /** The content refuses pulls for now. */
    boolean isBoundaryBlocked(View content);
}
