/*
 * A node with the base node's content flow, plus three settings the node list can hand it: a
 * height listener, the ad's show mode and the floating-node flag.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.util.AttributeSet;


import unnamed.HeightListener;

/**
 * A first-page node, 运营广告 (the operations ad), that the first commit names (FirstpageNodeCreatorQs builds it for its
 * node type) and does not hold: written with the members the node list calls. No node configuration
 * in this build lists its type.
 */
public class AdsYunYingQsAd extends AbsFirstpageNodeQs {
    public AdsYunYingQsAd(Context context) {
        super(context);
    }

    public AdsYunYingQsAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private HeightListener yunYingAdListener;
    /** 0: the first ad of the list, 1: a later one. */
    private int adShowMode;
    private boolean floatingNodeShown;

    public void setYunYingAdListener(HeightListener listener) {
        this.yunYingAdListener = listener;
    }

    /**
     * Stored as given; values other than 0 and 1 are not rejected.
     */
    public void setAdShowMode(int mode) {
        this.adShowMode = mode;
    }

    /**
     * Records the flag only; no view's visibility is changed here.
     */
    public void showFloatingNode(boolean show) {
        this.floatingNodeShown = show;
    }
}
