/*
 * Builds a BidPotentialComponent by hand in a Robolectric activity, gives it its title bar, list
 * and empty-state views under the ids it looks up, and then checks the list height it sets from
 * its first data. The expected height is two list rows plus one header.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.listview.ListComponent;
import com.evtanix.android.component.yidong.dpbidyd.model.BidPotentialBean;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The call auction's potential list (no layout places it), built with the views it looks up. */
@RunWith(RobolectricTestRunner.class)
public class BidPotentialComponentTest {

    /**
     * Gives the view an id so the component's lookups by id find it, and returns the same view so
     * a call can be nested inside addView.
     */
    private static View child(View view, int id) {
        view.setId(id);
        return view;
    }

    @Test
    public void theFirstDataCountsTheHeaderThatTheHiddenTableNeverLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BidPotentialComponent block = new BidPotentialComponent(activity, null);
        DpBidCommonTitlebar titleBar = new DpBidCommonTitlebar(activity, null);
        // The title bar holds title, right text, share and description views; the component finds
        // the bar by id and uses these children.
        titleBar.addView(child(new TextView(activity), R.id.dp_bid_title));
        titleBar.addView(child(new TextView(activity), R.id.dp_bid_right_text));
        titleBar.addView(child(new View(activity), R.id.dp_bid_share));
        titleBar.addView(child(new TextView(activity), R.id.dp_bid_desc));
        block.addView(child(titleBar, R.id.dp_bid_potential_titlebar));
        // The list starts with WRAP_CONTENT params; the assertion later reads the explicit height
        // that setData writes into these same params.
        block.addView(child(new ListComponent(activity, null), R.id.item_content_layout),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout noData = new LinearLayout(activity);
        noData.addView(child(new ImageView(activity), R.id.no_data_img));
        noData.addView(child(new TextView(activity), R.id.no_data_des1));
        noData.addView(child(new TextView(activity), R.id.no_data_des2));
        block.addView(child(noData, R.id.no_data_layout));
        // onFinishInflate is called by hand because nothing is inflated from XML, so the component
        // resolves its child views only now, after every child has been added.
        block.onFinishInflate();
        activity.setContentView(block);

        // Two rows are passed, and the false flag is passed as it stands.
        block.setData(new BidPotentialBean[]{new BidPotentialBean("平安银行", "000001", "33", "1.20"),
                new BidPotentialBean("万科A", "000002", "33", "-0.50")}, false);
        int rows = activity.getResources().getDimensionPixelSize(R.dimen.dp_48);
        // The header is 32 dp turned into pixels with Math.round; at density 1.5, for example, 32
        // * 1.5 = 48 px.
        int header = Math.round(32 * activity.getResources().getDisplayMetrics().density);
        // Two rows times the dp_48 dimension, plus the header in pixels, must equal the height set
        // on the list, so the header counts even on the very first data.
        assertEquals(2 * rows + header, block.findViewById(R.id.item_content_layout).getLayoutParams().height);
    }
}
