/*
 * Frame that wraps the history intraday page: once inflated, it finds the HistoryFenshiPage and
 * the no-data text view by id, hands the text view to the page and colors it from the theme.
 * closeHistory in the container detaches this root from the K-line view.
 */
package com.evtanix.android.component.curve.view.historycurve;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.HistoryFenshiPage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

public class HistoryFenshiRoot extends FrameLayout
{
	private HistoryFenshiPage curvePage;
	
    public HistoryFenshiRoot(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public HistoryFenshiRoot(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HistoryFenshiRoot(Context context)
    {
        super(context);
    }


    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        
        // Both ids must be present in the inflated layout, since the results are used without null
        // checks.
        curvePage = (HistoryFenshiPage)findViewById(R.id.curveview);
		TextView noDataTextView = (TextView)findViewById(R.id.history_no_data);
		curvePage.setNoDataTextView(noDataTextView);
		noDataTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.history_fenshi_text));
		
    }
    
    
}
