/*
 * Sizes and centers the title area of a title bar held by TitleBarViews. One method gives it a
 * content-wide layout with side margins from dimension resources. The other gives it a fixed width
 * that leaves room for the wider side button on both sides, and makes the title a single-line
 * marquee. Both return early for a null holder and change the title text only if the first child
 * is a TextView.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class TitleBarLayoutHelper {
    /**
     * 设置titleLayout 默认的关于左右buttonLayout的边距
     */
    public static void setupTitleLayout(final TitleBarViews titleBarViews) {
        if (titleBarViews == null) {
            return;
        }
        LinearLayout titleLayout = titleBarViews.getTitleLayout();
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.leftMargin = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.titlebar_left_width);
        layoutParams.rightMargin = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.titlebar_right_width);
        if (titleLayout.getChildCount() > 0 && titleLayout.getChildAt(0) instanceof TextView) {
            TextView titleView = (TextView) titleLayout.getChildAt(0);
            // Caps the title at 15 ems; the marquee variant uses 9.
            titleView.setMaxEms(15);
        }
        titleLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置titleLayout的宽度为屏幕宽度减去左右两侧较宽按钮宽度的两倍，标题以跑马灯方式显示
     */
    public static void setupMarqueeTitle(final TitleBarViews titleBarViews) {
        if (titleBarViews == null) {
            return;
        }

        final LinearLayout titleLayout = titleBarViews.getTitleLayout();
        final LinearLayout rightLayout = titleBarViews.getRightLayout();
        LinearLayout leftLayout = titleBarViews.getLeftLayout();
        int leftWidth = 0;
        if (leftLayout != null && leftLayout.getChildCount() > 0) {
            // getWidth is 0 before layout, so calling this before the side buttons are laid out
            // gives the title the full screen width.
            leftWidth = leftLayout.getChildAt(0).getWidth();
        }
        int rightWidth = 0;
        if (rightLayout != null && rightLayout.getChildCount() > 0) {
            rightWidth = rightLayout.getChildAt(0).getWidth();
        }
        int maxWidth = Math.max(rightWidth, leftWidth);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth() - 2 * maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (titleLayout.getChildCount() > 0 && titleLayout.getChildAt(0) instanceof TextView) {
            TextView titleView = (TextView) titleLayout.getChildAt(0);
            titleView.setMaxEms(9);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        titleLayout.setLayoutParams(layoutParams);
    }
}
