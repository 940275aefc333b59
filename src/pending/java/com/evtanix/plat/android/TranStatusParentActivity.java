/*
 * Base Activity that reports each resume and pause to PageLifecycleTracker unless the concrete
 * class's simple name is Hexin. While mSetStatusTranslucent is true, it also makes the status bar
 * translucent and pads content below it. setFakeStatusBar shows or hides a view with the id
 * hexin_status_bar, sized to the status bar. The flag is read in setContentView and in onResume,
 * so it must be set before those calls for them to use it.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.PermissionHelper;
import unnamed.PageLifecycleTracker;

/**
 * 设置透明状态栏的activity，此类为兼容性方案的一种，完成对版本的兼容性及状态栏透明分发。
 * Activity setTheme()需要放在 setContentView() 前面
 */
public class TranStatusParentActivity extends Activity {
    
    /**
     * 不在此类中做页面生命周期分发的activity（Hexin）
     */
    public static final String PAGE_ACT = "Hexin";
    /**
     * 是否设置透明状态栏
     */
    public boolean mSetStatusTranslucent = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        final String simpleName = this.getClass().getSimpleName();
        // Compares only the runtime simple class name, so a subclass of Hexin with another name is
        // still tracked.
        if (!PAGE_ACT.equals(simpleName)) {
            PageLifecycleTracker.onResume(this);
        }
        // Read on every resume, so a change to the flag takes effect at the next onResume; padding
        // that setContentView already applied stays in place.
        if (isSetStatusTranslucent()) {
            MiddlewareProxy.statusTranslucent(this);
            MiddlewareProxy.changeStatusBackgroud(this, HexinUtils.isUserVIP());
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        final String simpleName = this.getClass().getSimpleName();
        if (!PAGE_ACT.equals(simpleName)) {
            PageLifecycleTracker.onPause(this);
        }
    }
    
    @Override
    public void setContentView(int layoutResID) {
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
     * 
     * @param view 内容视图
     */
    protected void setStatusPadding(View view) {
        // Skipped when the flag is off or below KitKat; otherwise the left, right and bottom
        // padding are reset to zero.
        if (isSetStatusTranslucent() && view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setPadding(0, HexinUtils.getStatusBarHeight(view.getContext()), 0, 0);
        }
    }
    
    /**
     * 是否设置透明状态栏
     */
    public boolean isSetStatusTranslucent() {
        return mSetStatusTranslucent;
    }
    
    /**
     * 设置是否透明状态栏
     */
    public void setSetStatusTranslucent(boolean translucent) {
        this.mSetStatusTranslucent = translucent;
    }
    
    /**
     * 控制假状态栏
     * 
     * @param isVisible 是否显示
     */
    public void setFakeStatusBar(boolean isVisible) {
        // If the layout has no view with this id, nothing happens.
        TextView fsView = (TextView) findViewById(R.id.hexin_status_bar);
        if (fsView != null) {
            if (isVisible) {
                fsView.setVisibility(View.VISIBLE);
                // VIP users get the VIP drawable instead of the normal one, and the chosen
                // resource is then passed through ThemeManager.getDrawableRes.
                int res = R.drawable.titlebar_normal_bg_img;
                if (HexinUtils.isUserVIP()) {
                    res = R.drawable.titlebar_vip_bg_img;
                }
                ViewGroup.LayoutParams lp = fsView.getLayoutParams();
                // The height is written into the view's existing layout params object rather than
                // set through setLayoutParams.
                lp.height = HexinUtils.getStatusBarHeight(this);
                fsView.setBackgroundResource(ThemeManager.getDrawableRes(this, res));
            } else {
                fsView.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0xbb9 goes to PermissionHelper's settings callback before super runs.
        if (requestCode == 0xbb9) {
            PermissionHelper.getInstance().onSettingsResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result is passed to PermissionHelper.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
