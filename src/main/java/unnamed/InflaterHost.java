/*
 * Gives ViewUtils an inflater to build views with and a dispatch entry that takes an argument and
 * a HostCallback.
 */
package unnamed;

import android.view.LayoutInflater;

/** What ViewUtils inflates with and dispatches to: a host with its own inflater. */
public interface InflaterHost {
    LayoutInflater getLayoutInflater();

    void dispatch(Object argument, HostCallback callback);
}
