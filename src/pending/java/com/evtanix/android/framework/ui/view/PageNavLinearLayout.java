/*
 * Linear layout that acts as a PageHolder backed by a PageNavManager. The manager is created on
 * the first call to get, together with a factory that chooses how navigation pages are shown. The
 * factory picks a view by params.mode: 1 gives a single-page view, 2 a multi-page view, and any
 * other value a default view. For every mode except 1 it first sets params.itemWidth to an equal
 * share of the screen width.
 */
package com.evtanix.android.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

import unnamed.DefaultPageView;
import unnamed.MultiPageView;
import unnamed.Page;
import unnamed.PageHolder;
import unnamed.PageItem;
import unnamed.PageNavManager;
import unnamed.PageNavParams;
import unnamed.PageView;
import unnamed.PageViewFactory;
import unnamed.SinglePageView;

public class PageNavLinearLayout extends HXUILinearLayout implements PageHolder {

    /**
     * Public, and null until get is first called.
     */
    public PageNavManager pageNavManager;

    public PageNavLinearLayout(Context context) {
        super(context);
    }

    public PageNavLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageNavLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Page get() {
        if (this.pageNavManager == null) {
            this.pageNavManager = new PageNavManager(this);
            this.pageNavManager.setViewFactory(new PageNavFactory());
        }
        return this.pageNavManager;
    }

    public static class PageNavFactory implements PageViewFactory {

        /**
         * Private, so only the enclosing layout creates factories.
         */
        private PageNavFactory() {
        }

        @Override
        public PageView createView(ViewGroup container, SparseArray<PageItem> pages, PageNavParams params) {
            // Reads the screen size from the default display of the window manager.
            WindowManager wm = (WindowManager)container.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            if (params.mode == 1) {//单页面
                return new SinglePageView(container, params, pages);
            } else {
                int total = pages.size();
                // Integer share of the screen width, for example 1080 px across 4 pages gives 270,
                // and any remainder is dropped. An empty pages array makes total 0, and the
                // integer division then throws ArithmeticException.
                params.itemWidth = (int)(metrics.widthPixels / total);
                if (params.mode == 2) {//多页面
                    return new MultiPageView(container, params, pages);
                } else {
                    return new DefaultPageView(container, params, pages);
                }
            }
        }
    }
}
