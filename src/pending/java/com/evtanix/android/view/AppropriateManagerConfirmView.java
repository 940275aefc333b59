/*
 * Builds the content of a confirmation dialog: a message, an optional tip, and a row of protocol
 * links with a checkbox that gates the dialog's OK button. Only the constructor taking a
 * ConfirmInfo inflates the layout, finds the child views and applies theme colors; the other
 * constructors leave them unset. setDialog drives the rest: it stores the dialog, splits
 * protocolInfo.message into content and tip, fills the views, then shrinks the scroll view when
 * the dialog would be taller than the screen. Each checkbox change recolors the dialog's ok_btn
 * and toggles whether it is clickable.
 */
package com.evtanix.android.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.ProtocolPage;
import com.evtanix.plat.android.R;

import unnamed.ActionClickableSpan;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.AppropriateManager;
import unnamed.ResourceUtils;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;

/**
 * 适当性管理-信息确认view
 */
public class AppropriateManagerConfirmView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * The tip is the text between the first two separators in the message.
     */
    public static final String TIP_SEPARATOR = "|";

    private RelativeLayout protocolLayout;
    private CheckBox checkBox;
    private TextView protocolText;
    private TextView contentView;
    private TextView tipView;

    private String content;
    private String tip;

    private AppropriateManager.ConfirmInfo protocolInfo;
    /**
     * Set in setDialog before setData runs, so each ProtocolParam built for a link holds this
     * dialog.
     */
    private Dialog dialog;
    private boolean showProtocol;

    public AppropriateManagerConfirmView(Context context, AppropriateManager.ConfirmInfo protocolInfo, boolean showProtocol) {
        super(context);
        this.protocolInfo = protocolInfo;
        this.showProtocol = showProtocol;
        initView();
        initTheme();
    }

    public AppropriateManagerConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AppropriateManagerConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The whole name becomes one clickable span colored new_blue; a click dispatches an
     * ActionRequest carrying the dialog, name, URL and showProtocol flag.
     */
    private SpannableString buildProtocolSpan(String protocolName, String openUrl) {
        SpannableString spanVal = new SpannableString(protocolName);
        int color = ThemeManager.getColor(getContext(), R.color.new_blue);
        ActionRequest request = new ActionRequest(0, 6000);
        request.setParam(new ActionParam(70, new ProtocolPage.ProtocolParam(dialog, protocolName, openUrl, showProtocol)));
        spanVal.setSpan(new ActionClickableSpan(color, request), 0, spanVal.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanVal;
    }

    /**
     * Returns false when the layout was never inflated.
     */
    public boolean getCheckstatus() {
        if (checkBox != null) {
            return checkBox.isChecked();
        }
        return false;
    }

    public void initTheme() {
        protocolText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        contentView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        tipView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    public void initView() {
        AppropriateManagerConfirmView.inflate(getContext(), R.layout.appropriate_confirm_view, this);
        protocolLayout = (RelativeLayout) findViewById(R.id.rl_protocol);
        checkBox = (CheckBox) findViewById(R.id.check);
        // Registered before setData calls setChecked, so that call notifies this listener whenever
        // it changes the state.
        checkBox.setOnCheckedChangeListener(this);

        protocolText = (TextView) findViewById(R.id.protocal_tv);
        // LinkMovementMethod is what lets the ClickableSpans in this text receive clicks.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        contentView = (TextView) findViewById(R.id.content_tv);
        tipView = (TextView) findViewById(R.id.tip_tv);
    }

    public void loadContent(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // Example: "abc|note|def" gives startIndex 3, tip "note", and content "abcdef".
            int startIndex = message.indexOf(TIP_SEPARATOR);
            // With no opening separator, no closing one, or an empty "||" pair, the whole message,
            // separators included, becomes the content and tip is left as it was.
            if (startIndex < 0) {
                content = message;
                return;
            }
            int tipStartIndex = startIndex + TIP_SEPARATOR.length();
            int tipEndIndex = message.indexOf(TIP_SEPARATOR, tipStartIndex);
            if (tipEndIndex < 0) {
                content = message;
                return;
            }
            String tipStr = message.substring(tipStartIndex, tipEndIndex);
            if (TextUtils.isEmpty(tipStr)) {
                content = message;
                return;
            }
            tip = tipStr;
            String tipTarget = TIP_SEPARATOR + tip + TIP_SEPARATOR;
            // replace removes every occurrence of the delimited tip, not just the first.
            content = message.replace(tipTarget, "");
        } catch (Exception e) {
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (dialog != null) {
            Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
            if (okButton != null) {
                // Checked shows the enabled color and makes the button clickable; unchecked shows
                // the disabled color and blocks clicks.
                if (isChecked) {
                    okButton.setTextColor(getContext().getResources().getColor(
                            R.color.interact_btn_clr));
                    okButton.setClickable(true);
                } else {
                    okButton.setTextColor(getContext().getResources().getColor(
                            R.color.interact_btn_disable_clr));
                    okButton.setClickable(false);
                }
            }
        }
    }

    public void setData() {
        // An empty message falls back to the not_match_content string.
        if (TextUtils.isEmpty(content)) {
            content = getContext().getString(R.string.not_match_content);
        }
        contentView.setText(content);
        if (!TextUtils.isEmpty(tip)) {
            tipView.setVisibility(VISIBLE);
            tipView.setText(tip);
        } else {
            tipView.setVisibility(GONE);
        }

        // protocolInfo is non-null here because setDialog returns early otherwise.
        checkBox.setChecked(protocolInfo.isProtocolChecked());

        String[] openUrlArray = protocolInfo.getProtocolUrls();
        String[] protocolNameArray = protocolInfo.getProtocolNames();
        // Both arrays are needed; otherwise the protocol row is hidden and the box is forced
        // checked, which enables OK through the listener.
        if (openUrlArray != null && protocolNameArray != null) {
            String protocolName = "";
            String openUrl = "";
            for (int i = 0; i < protocolNameArray.length; i++) {
                protocolName = protocolNameArray[i];
                // For "Read 《Terms》", "Read " is appended as plain text and "《Terms》" from the
                // bracket to the end becomes the link.
                if (protocolName.contains("《") && protocolName.contains("》")) {
                    String prifix = ResourceUtils.substring(protocolName, 0, protocolName.indexOf("《"));//非可点击的协议文字
                    String suffix = protocolName.substring(protocolName.indexOf("《"));//可点击的协议名称
                    protocolText.append(prifix);
                    // URLs are matched by index only when both arrays have the same length;
                    // otherwise the link gets an empty URL.
                    if (openUrlArray != null && openUrlArray.length == protocolNameArray.length) {
                        openUrl = openUrlArray[i];
                        protocolText.append(buildProtocolSpan(suffix, openUrl));//可点击的文字
                    } else {
                        protocolText.append(buildProtocolSpan(suffix, ""));//可点击的文字
                    }
                } else {
                    // setText replaces whatever earlier iterations appended with this plain name.
                    protocolText.setText(protocolName);
                }
            }
        } else {
            protocolLayout.setVisibility(GONE);
            checkBox.setChecked(true);
        }
    }

    public void setDialog(Dialog dialog) {

        // Without protocolInfo nothing is filled in and the dialog is not stored.
        if (protocolInfo == null) {
            return;
        }
        this.dialog = dialog;
        loadContent(protocolInfo.message);

        setData();

        ScrollView scrollView = (ScrollView) dialog.findViewById(R.id.sv_content_layout);
        if (scrollView != null) {
            Context context = dialog.getContext();
            int oldHeight;
            int newHeight;
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
            int measureSpecMode = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Unbounded height at screen width gives this view's natural height.
            measure(widthMeasureSpec, measureSpecMode); // 适当性管理view原高度
            oldHeight = getMeasuredHeight();
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
            measureSpecMode = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            dialog.getWindow().getDecorView().measure(widthMeasureSpec, measureSpecMode);
            newHeight = dialog.getWindow().getDecorView().getMeasuredHeight();
            // Available height is the screen height minus the status bar and 10dp.
            int shouldHeight = ScreenUtil.getScreenHeight() - StatusBarUtil.getStatusBarHeight() - (int) context.getResources().getDimension(R.dimen.dp_10);
            if (newHeight > shouldHeight) {
                // Example: this view 800, dialog 1500, available 1200 gives a scroll view height
                // of 800 - 300 = 500.
                ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
                // 超出可用高度时，scrollView高度减去超出的部分
                lp.height = oldHeight + (shouldHeight - newHeight);
            }
        }
    }
}
