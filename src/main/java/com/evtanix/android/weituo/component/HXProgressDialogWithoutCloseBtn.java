/*
 * A dialog body holding a message text and a waiting view, both found after inflation;
 * createDialog wraps it in a Dialog that ignores touches outside it. The setters rely on
 * onFinishInflate having run, since they use the fields it fills.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

/**
 * A waiting dialog's view with no close button (layout dialog_view_without_close): its text and a turning
 * wheel, shown while the wait lasts.
 */
public class HXProgressDialogWithoutCloseBtn extends LinearLayout {
    private TextView content;
    private View waiting;

    public HXProgressDialogWithoutCloseBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These fields are set only here, so the view must be inflated from a layout before its
        // setters are called.
        content = findViewById(R.id.dialog_content);
        waiting = findViewById(R.id.dialog_waiting);
    }

    /** A dialog showing the view, which the user can't close by touching outside it. */
    public static Dialog createDialog(HXProgressDialogWithoutCloseBtn view) {
        Dialog dialog = new Dialog(view.getContext(), R.style.JiaoYiDialog);
        dialog.setContentView(view);
        // Only outside touches are blocked; the back key still cancels, which is Dialog's default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setDialogContent(String text) {
        content.setText(text);
    }

    public void showWaitingView() {
        waiting.setVisibility(VISIBLE);
    }

    public void hideDialogView() {
        // Hides only the waiting view, not the dialog, which the caller dismisses.
        waiting.setVisibility(GONE);
    }
}
