package com.evtanix.component.wt.ipo.timeset;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.component.base.BasePage;
import com.evtanix.component.wt.ipo.databinding.PageWtIpoRemindTimeSetBinding;
import com.evtanix.lib.hxui.widget.HXUISwitchButton;
import com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar;
import com.evtanix.wt.component.ipo.oem.R;

import unnamed.ButtonConfig;
import unnamed.ClockService;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DialogBuilder2;
import unnamed.DialogClickListener;
import unnamed.Dialog2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonHelper;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.NumberUtil;
import unnamed.RemindSetting;
import unnamed.SharedPrefsHelper;
import unnamed.StringUtils3;
import unnamed.IpoRemindManager;
import unnamed.ViewIconFactory;

/**
 * 新股申购提醒时间设置页
 */
@Metadata(bv = {1, 0, 3}, d1 = {"\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\0\u0018\0 \u001b2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u001cB\u0007\u00a2\u0006\u0004\b\u001a\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\u0007\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0007\u0010\u0005J\u000f\u0010\b\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\b\u0010\u0005J\u000f\u0010\n\u001a\u00020\tH\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ\u000f\u0010\f\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\f\u0010\u0005J\u000f\u0010\r\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\r\u0010\u0005J!\u0010\u0011\u001a\u00020\u00032\u0006\u0010\u000f\u001a\u00020\u000e2\b\b\u0002\u0010\u0010\u001a\u00020\u000eH\u0002\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u000f\u0010\u0013\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0013\u0010\u0005J!\u0010\u0018\u001a\u00020\t2\u0006\u0010\u0015\u001a\u00020\u00142\b\u0010\u0017\u001a\u0004\u0018\u00010\u0016H\u0016\u00a2\u0006\u0004\b\u0018\u0010\u0019\u00a8\u0006\u001d"}, d2 = {"Lcom/evtanix/component/wt/ipo/timeset/RemindTimeSetPage;", "Lcom/evtanix/component/base/BasePage;", "Lcom/evtanix/component/wt/ipo/databinding/PageWtIpoRemindTimeSetBinding;", "La85;", "t1", "()V", "u1", "s1", "r1", "", "q1", "()Z", "w1", "v1", "", "tip", "buttonName", "x1", "(Ljava/lang/String;Ljava/lang/String;)V", "y0", "", "keyCode", "Landroid/view/KeyEvent;", "event", "B0", "(ILandroid/view/KeyEvent;)Z", "<init>", "N4", "a", "library_release"}, k = 1, mv = {1, 4, 1})
public final class RemindTimeSetPage extends BasePage<PageWtIpoRemindTimeSetBinding> {
    private static final int DEFAULT_HOUR = 10;
    private static final int DEFAULT_MINUTE = 26;

    @NotNull
    public static final Companion Companion = new Companion(null);

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u0016\u0010\u0003\u001a\u00020\u00028\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004R\u0016\u0010\u0005\u001a\u00020\u00028\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0004\u00a8\u0006\b"}, d2 = {"com/evtanix/component/wt/ipo/timeset/RemindTimeSetPage$a", "", "", "DEFAULT_HOUR", "I", "DEFAULT_MINUTE", "<init>", "()V", "library_release"}, k = 1, mv = {1, 4, 1})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    // Whether the picked time or switch state differs from the saved setting
    private final boolean isSettingChanged() {
        RemindSetting remindSetting = NumberUtil.instance.getRemindSetting();
        if (remindSetting == null) {
            return false;
        }
        Integer hour = StringUtils3.toIntOrNull(getViewBinding().timePickView.getHour());
        Integer minute = StringUtils3.toIntOrNull(getViewBinding().timePickView.getMinute());
        HXUISwitchButton switchButton = getViewBinding().switchButton;
        Intrinsics.checkNotNullExpressionValue(switchButton, "viewBinding.switchButton");
        boolean isOpen = switchButton.isOpen();
        int savedHour = remindSetting.getHour();
        if (hour == null || hour.intValue() != savedHour) {
            return true;
        }
        int savedMinute = remindSetting.getMinute();
        return minute == null || minute.intValue() != savedMinute || isOpen != remindSetting.isOpen();
    }

    private final void showDeleteDialog() {
        DialogBuilder2 dialogBuilder = DialogBuilder2.create();
        int tipRes = R.string.hx_wt_ipo_time_setting_delete_tip;
        ButtonConfig.Builder builder = new ButtonConfig.Builder();
        Context context = getPageContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        DialogBuilder2 topButtonText = dialogBuilder.setActionRes(tipRes, builder.setSize(context.getResources().getDimensionPixelSize(R.dimen.hxui_dp_16)).build()).setPositiveButtonWithCallbackText("\u5220\u9664", new ButtonConfig.Builder().setColor(ThemeManager.getColor(getPageContext(), R.color.hx_wt_ipo_color_e93030)).setSize(getPageContext().getResources().getDimensionPixelSize(R.dimen.hxui_dp_18)).build(), new DialogClickListener() {
            @Override
            public final void onClick(View view, Dialog2 dialog) {
                IpoRemindManager.instance.clearRemind();
                SharedPrefsHelper.getInstance("sp_name_hx_wt_ipo").putString("ipo_remind_time_setting", "");
                RemindTimeSetPage.this.finishPage();
            }
        }).setTopButtonText("\u53d6\u6d88", new ButtonConfig.Builder().setColor(ThemeManager.getColor(getPageContext(), R.color.hxui_color_19)).setSize(getPageContext().getResources().getDimensionPixelSize(R.dimen.hxui_dp_18)).build());
        Context context2 = getPageContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        topButtonText.setContext(context2).show();
    }

    @Override
    public void initViews() {
        RemindSetting remindSetting = NumberUtil.instance.getRemindSetting();
        if (remindSetting != null) {
            getViewBinding().timePickView.initTimePickView(remindSetting.getHour(), remindSetting.getMinute());
            HXUISwitchButton switchButton = getViewBinding().switchButton;
            Intrinsics.checkNotNullExpressionValue(switchButton, "viewBinding.switchButton");
            switchButton.setOpen(remindSetting.isOpen());
            TextView deleteButton = getViewBinding().deleteButton;
            Intrinsics.checkNotNullExpressionValue(deleteButton, "viewBinding.deleteButton");
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            getViewBinding().timePickView.initTimePickView(DEFAULT_HOUR, DEFAULT_MINUTE);
        }
        getViewBinding().deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RemindTimeSetPage.this.showDeleteDialog();
            }
        });
    }

    private final void initTitleBar() {
        setBackButtonVisible(false);
        HXUITitleBar titleBar = getTitleBar();
        ViewIconFactory.Factory viewIconFactory = ViewIconFactory.Factory;
        Context context = getPageContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        View saveButton = viewIconFactory.createButton(context, "\u4fdd\u5b58");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RemindTimeSetPage.this.saveSetting();
            }
        });
        titleBar.addRightView(saveButton);
        HXUITitleBar titleBar2 = getTitleBar();
        Context context2 = getPageContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        View cancelButton = viewIconFactory.createButton(context2, "\u53d6\u6d88");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RemindTimeSetPage.this.handleBack();
            }
        });
        titleBar2.addLeftView(cancelButton);
    }

    private final void handleBack() {
        if (isSettingChanged()) {
            showSaveDialog();
        } else {
            finishPage();
        }
    }

    private final void saveSetting() {
        Integer hour = StringUtils3.toIntOrNull(getViewBinding().timePickView.getHour());
        Integer minute = StringUtils3.toIntOrNull(getViewBinding().timePickView.getMinute());
        HXUISwitchButton switchButton = getViewBinding().switchButton;
        Intrinsics.checkNotNullExpressionValue(switchButton, "viewBinding.switchButton");
        boolean isOpen = switchButton.isOpen();
        if (hour == null || minute == null) {
            return;
        }
        if (!ClockService.getInstance().isValidTime(hour, minute)) {
            String invalidTimeTip = getPageContext().getString(R.string.hx_wt_ipo_time_setting_invalid_time);
            Intrinsics.checkNotNullExpressionValue(invalidTimeTip, "context.getString(R.stri\u2026ime_setting_invalid_time)");
            showTipWithDefault$default(this, invalidTimeTip, null, 2, null);
            return;
        }
        // Drop the previously scheduled reminder before storing the new one
        if (NumberUtil.instance.getRemindSetting() != null) {
            IpoRemindManager.instance.clearRemind();
        }
        RemindSetting remindSetting = new RemindSetting(hour, minute, isOpen);
        if (isOpen) {
            IpoRemindManager.instance.addRemind(remindSetting);
        }
        SharedPrefsHelper.getInstance("sp_name_hx_wt_ipo").putString("ipo_remind_time_setting", JsonHelper.toJson(remindSetting));
        finishPage();
    }

    private final void showSaveDialog() {
        DialogBuilder2 dialogBuilder = DialogBuilder2.create();
        int tipRes = R.string.hx_wt_ipo_time_setting_save_tip;
        ButtonConfig.Builder builder = new ButtonConfig.Builder();
        Context context = getPageContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        DialogBuilder2 topButtonText = dialogBuilder.setActionRes(tipRes, builder.setSize(context.getResources().getDimensionPixelSize(R.dimen.hxui_dp_16)).build()).setPositiveButtonWithCallbackText("\u4fdd\u5b58", new ButtonConfig.Builder().setColor(ThemeManager.getColor(getPageContext(), R.color.hx_wt_ipo_color_e93030)).setSize(getPageContext().getResources().getDimensionPixelSize(R.dimen.hxui_dp_18)).build(), new DialogClickListener() {
            @Override
            public final void onClick(View view, Dialog2 dialog) {
                RemindTimeSetPage.this.saveSetting();
            }
        }).setTopButtonWithCallbackText("\u53d6\u6d88", new ButtonConfig.Builder().setColor(ThemeManager.getColor(getPageContext(), R.color.hxui_color_19)).setSize(getPageContext().getResources().getDimensionPixelSize(R.dimen.hxui_dp_18)).build(), new DialogClickListener() {
            @Override
            public final void onClick(View view, Dialog2 dialog) {
                RemindTimeSetPage.this.finishPage();
            }
        });
        Context context2 = getPageContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        topButtonText.setContext(context2).show();
    }

    private final void showTip(String tip, String buttonName) {
        DialogBuilder2 dialogBuilder = DialogBuilder2.create();
        ButtonConfig.Builder builder = new ButtonConfig.Builder();
        Context context = getPageContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        DialogBuilder2 positiveButtonText = dialogBuilder.setPositiveButtonText(tip, builder.setSize(context.getResources().getDimensionPixelSize(R.dimen.hxui_dp_16)).build());
        ButtonConfig.Builder builder2 = new ButtonConfig.Builder();
        builder2.setColor(ThemeManager.getColor(getPageContext(), R.color.hx_wt_ipo_color_e93030));
        Context context1 = getPageContext();
        Intrinsics.checkNotNullExpressionValue(context1, "context");
        DialogBuilder2 actionText = positiveButtonText.setActionText(buttonName, builder2.setSize(context1.getResources().getDimensionPixelSize(R.dimen.hxui_dp_18)).build());
        Context context2 = getPageContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        actionText.setContext(context2).show();
    }

    public static /* synthetic */ void showTipWithDefault$default(RemindTimeSetPage page, String tip, String buttonName, int mask, Object handler) {
        if ((mask & 2) != 0) {
            buttonName = "\u786e\u5b9a";
        }
        page.showTip(tip, buttonName);
    }

    @Override
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        handleBack();
        return true;
    }

    @Override
    public void onCreatePage() {
        super.onCreatePage();
        initTitleBar();
    }
}
