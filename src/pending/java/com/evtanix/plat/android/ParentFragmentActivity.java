/*
 * Base FragmentActivity that, on each resume, reports the page to PageLifecycleTracker and applies
 * a translucent status bar whose background depends on VIP status. Every setContentView overload
 * first pads the top of the content view by the status bar height, and permission results are
 * passed to PermissionHelper.
 */
package com.evtanix.plat.android;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.PermissionHelper;
import unnamed.PageLifecycleTracker;

/**
 * 所有Fragment的父Activity，在生命周期中完成状态栏设置和页面生命周期分发
 */
public class ParentFragmentActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageLifecycleTracker.onResume(this);
        MiddlewareProxy.statusTranslucent(this);
        MiddlewareProxy.changeStatusBackgroud(this, HexinUtils.isUserVIP());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageLifecycleTracker.onPause(this);
    }
    
    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent so the padding can be set before the view is
        // attached; because of this, the XML layout_ attributes on the root are not applied.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        setStatusPadding(contentView);
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        setStatusPadding(view);
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setStatusPadding(view);
        super.setContentView(view, params);
    }

    /**
     * 添加paddingTop值为statusBar的高度，保证透明状态栏不会覆盖主屏内容
     * @param view 内容视图
     */
    private void setStatusPadding(View view) {
        // Applies only on KitKat and later; the call also sets the left, right and bottom padding
        // to zero, replacing any padding from the layout.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setPadding(0, HexinUtils.getStatusBarHeight(view.getContext()), 0, 0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0xbb9 goes to PermissionHelper's settings callback; every result still
        // reaches super.
        if (requestCode == 0xbb9) {
            PermissionHelper.getInstance().onSettingsResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
