/*
 * A data holder for one ad. The constructor stores neither argument, so all three fields start
 * null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.FixedAdQs;

/** One ad of the fixed ad node (FixedAdQs): its title, picture and the page it opens. */
public class FixedAdItem {
    public String title;
    public String imgUrl;
    public String jumpUrl;

    public FixedAdItem(FixedAdQs node, Object data) {
    }
}
