/*
 * Abstract RelativeLayout base for the customer-service view, and every lifecycle callback and
 * listener setter in it is empty, so a subclass overrides only the hooks it needs. It implements
 * LifecycleListener, so whatever it is registered with can forward activity lifecycle events to
 * it. All three constructors chain down to the three-argument one, which keeps the Context in a
 * public field.
 */
package com.evtanix.znkflib.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evtanix.znkflib.EntranceInfo;
import com.evtanix.znkflib.IClientCallBack;
import com.evtanix.znkflib.IGoBackListener;
import com.evtanix.znkflib.IZnkfCallBackListener;
import com.evtanix.znkflib.support.lifecycle.LifecycleListener;

public abstract class BaseZnkfView extends RelativeLayout implements LifecycleListener {
    public static final String SWITCH_CLOSE = "0";
    public static final String TAG_ZNKFVIEW = "view_znkf";
    public static final String TAG = "ZnkfView";
    /**
     * Assigned only in the three-argument constructor, which the shorter constructors reach
     * through this(...) chaining, so it is set whichever constructor is used.
     */
    public Context context;

    public BaseZnkfView(Context context) {
        this(context, null);
    }

    public BaseZnkfView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseZnkfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 生命周期监听。对应activity的onCreate
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 生命周期监听。对应activity的onStart
     */
    @Override
    public void onStart() {

    }

    /**
     * 生命周期监听。对应activity的onStop
     */
    @Override
    public void onStop() {

    }

    /**
     * 生命周期监听。对应activity的onDestroy
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 退出进线
     */
    public void goBack() {

    }

    /**
     * Runs after the view is inflated from XML, and here it only defers to RelativeLayout.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置客户端回调监听
     */
    public void setClientCallBackListener(IClientCallBack clientCallBackListener) {

    }

    /**
     * A no-op here, like the other setters, so a subclass that does not override it drops the
     * EntranceInfo it is given.
     */
    public void setEntranceInfo(EntranceInfo entranceInfo) {
    }

    /**
     * 智能客服退出回调监听
     */
    public void setGoBackListener(IGoBackListener mGoBackListener) {

    }

    public void setZnkfCallBackListener(IZnkfCallBackListener znkfCallBackListener) {

    }
}
