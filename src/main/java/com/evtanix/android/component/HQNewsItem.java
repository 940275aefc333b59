/*
 * Builds one news row in code: a title that takes the remaining width and is cut with an ellipsis,
 * and a source sized to its text at the right, both in the theme's dark text color. Callers set
 * the text sizes in pixels and then fill the row from a news item.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.NewsItemData;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** A row of a quote page's news list (HQNewsList): the title on one line, its source at the right. */
public class HQNewsItem extends LinearLayout {
    private final TextView title;
    private final TextView source;

    public HQNewsItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(10, 0, 10, 0);
        title = new TextView(context);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(ThemeResources.getColor(context, R.color.text_dark_color));
        // Zero width with weight 1 lets the title shrink, so the source is never pushed off the
        // row.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        source = new TextView(context);
        source.setSingleLine();
        source.setTextColor(ThemeResources.getColor(context, R.color.text_dark_color));
        addView(source, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleTextSize(float size) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setSourceTextSize(float size) {
        source.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * The data must not be null; both texts are replaced on each call, so a reused row keeps
     * nothing of its previous item.
     */
    public void setData(NewsItemData data) {
        title.setText(data.getTitle());
        source.setText(data.getSource());
    }
}
