/*
 * Hosts a four-page guide in a ViewPager, with a row of indicator dots and a close button.
 * Inflation binds the child views. initTheme then sets the close icon, attaches a new
 * GuidePagerAdapter and registers this view for page changes. Each page selection stores the index
 * and marks the matching dot as selected. The pages list must hold at least GUIDE_VIEW_PAGER_SIZE
 * views before the pager requests them.
 */
package com.evtanix.android.weituo.gznhg.gzban;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托-国债逆回购 引导View(补充标准版引导页面)
 */

public class GuozhaiGuideView extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * 页面数量
     */
    public static final int GUIDE_VIEW_PAGER_SIZE = 4;

    /**
     * Views are added to the pager as they are, so a view must have no parent when its page is
     * instantiated, or addView throws.
     */
    public List<View> pages = new ArrayList<View>();
    public List<GuideItem> guideItems = new ArrayList<GuideItem>();

    public ImageView closeButton;
    public ViewPager pager;
    public LinearLayout tipLayout;

    /**
     * Index of the selected page, which is also the child index of the highlighted dot.
     */
    public int currentIndex = 0;

    public OnClickListener clickListener;

    public GuozhaiGuideView(Context context) {
        super(context);
    }

    public GuozhaiGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuozhaiGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void bindViews() {
        closeButton = findViewById(R.id.guozhai_guide_close);
        pager = findViewById(R.id.guozhai_guide_view);
        tipLayout = findViewById(R.id.tip_layout);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 设置页面对应的标志点选中
        currentIndex = position;
        updateIndicators();
    }

    public void setClickListener(OnClickListener clickListener1) {
        clickListener = clickListener1;
    }

    public void initTheme() {
        prepareTheme();
        closeButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_close));
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        pager.setAdapter(adapter);
        // Removing before adding keeps a single registration when initTheme runs more than once.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        tipLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Only stores the index; it neither moves the pager nor redraws the dots until the next page
     * selection.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    private void bindPage(View view, int position) {
    }

    /**
     * Assumes every child of tipLayout is an ImageView. With four dots and index 2, the third dot
     * gets the selected image and the others the normal one. These images are fixed drawables, not
     * theme lookups.
     */
    private void updateIndicators() {
        int childCount = tipLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageview = (ImageView) tipLayout.getChildAt(i);
            if (currentIndex == i) {
                imageview.setImageResource(R.drawable.hexin_kaiping_tip_point_selected);
            } else {
                imageview.setImageResource(R.drawable.hexin_kaiping_tip_point_normal);
            }
        }
    }

    private void prepareTheme() {
    }

    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup viewContainer, int position, Object object) {
            // Removes by position rather than by the passed object; both are the same view,
            // because instantiateItem returns pages.get(position).
            viewContainer.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup viewContainer, int position) {
            View pageView = pages.get(position);
            bindPage(pageView, position);
            viewContainer.addView(pageView);
            return pageView;
        }

        @Override
        public int getCount() {
            return GUIDE_VIEW_PAGER_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is enough to
            // match a view to its key.
            return view == object;
        }
    }

    /**
     * Holds one guide entry's position, title, description and highlight flag, copied from the
     * constructor arguments.
     */
    public class GuideItem {
        public int position;
        public String title;
        public String description;
        public boolean highlighted = false;

        public GuideItem(int i, String tag, String curDes, boolean recom) {
            position = i;
            title = tag;
            description = curDes;
            highlighted = recom;
        }
    }

}
