/*
 * The callbacks a segmented control uses: one gives its segment titles, the other receives the
 * tapped segment's position.
 */
package com.evtanix.optimize;

/** What a segmented control (com.evtanix.android.view.SegmentedControl) shows and whom it tells of a tapped segment. */
public interface SegmentedControlListener {
    void segmentedControlOnclick(int position);

    String[] setSegmentedControlTitle();
}
