/*
 * Shows an add-stock frame and a load-stock frame and forwards their clicks to one
 * AddStockListener supplied through setFuncListener. onFinishInflate looks up the child views by
 * id and attaches both click handlers, so the getters return null and the visibility setters do
 * nothing until inflation has finished. Changes to the load frame's visibility take effect only
 * while AppConfig3's supportLoadStock flag is on, including when they come through
 * setAllViewVisible.
 */
package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.plat.android.R;

import unnamed.AppConfig3;

/**
 * 自选股view
 *
 */

public class AddStockView extends HXUILinearLayout {

    /**
     * Stays null until setFuncListener is called; both the add button and the load button check
     * for null.
     */
    private AddStockListener funcListener;
    private FrameLayout llAddStock;
    private FrameLayout llLoadStock;
    private ImageView ivAddStock;
    private TextView tvAddStock;

    public AddStockView(Context context) {
        super(context);
    }



    public AddStockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddStockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These casts need the layout to give these ids a FrameLayout, an ImageView and a
        // TextView; any other type throws ClassCastException during inflation.
        llAddStock = (FrameLayout) findViewById(R.id.fl_add_stock);
        ivAddStock = (ImageView) findViewById(R.id.iv_add_stock);
        tvAddStock = (TextView) findViewById(R.id.tv_add_stock);
        llLoadStock = (FrameLayout) findViewById(R.id.fl_load_stock);
        llAddStock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (funcListener != null) {
                    funcListener.addStock();
                }
            }
        });
        // Clicking load before setFuncListener has been called does nothing, since funcListener is
        // null-checked here.
        llLoadStock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (funcListener != null) {
                    funcListener.loadStock();
                }
            }
        });
    }

    /**
     * The load frame goes through setLoadVisible, so with supportLoadStock off
     * setAllViewVisible(GONE) hides only the add frame and the load frame keeps its current
     * visibility.
     */
    public void setAllViewVisible(int visibility) {
        if (llAddStock != null) {
            llAddStock.setVisibility(visibility);
        }
        setLoadVisible(visibility);
    }

    public ImageView getIVAddStock() {
        return ivAddStock;
    }


    public FrameLayout getLLAddStock() {
        return llAddStock;
    }

    public FrameLayout getLLoadStock() {
        return llLoadStock;
    }


    public TextView getTVAddStock() {
        return tvAddStock;
    }

    /**
     * The config flag is read on every call, so a flag change applies from the next call onward.
     */
    public void setLoadVisible(int visibility) {
        if (AppConfig3.getInstance().supportLoadStock) {
            if (llLoadStock != null) {
                llLoadStock.setVisibility(visibility);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null makes both frames ignore clicks again.
     */
    public void setFuncListener(AddStockListener funcListener) {
        this.funcListener = funcListener;
    }

    /**
     * Both callbacks run inside the frames' click handlers, on the UI thread.
     */
    public interface AddStockListener {
        void addStock();

        void loadStock();
    }

}
