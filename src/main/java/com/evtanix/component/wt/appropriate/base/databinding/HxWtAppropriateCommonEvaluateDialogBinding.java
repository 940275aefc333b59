/*
 * Holds the views of the evaluate dialog body, each found once by id when the layout is inflated:
 * the prompt text, the agreement check box and the protocol text beside it. There is no bind
 * method, so inflate is the only way to get an instance.
 */
package com.evtanix.component.wt.appropriate.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.appropriate.base.R;

/** The view binding of layout hx_wt_appropriate_common_evaluate_dialog (a suitability prompt's body). */
public final class HxWtAppropriateCommonEvaluateDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final CheckBox cbProtocol;
    @NonNull
    public final TextView tvProtocol;

    private HxWtAppropriateCommonEvaluateDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.cbProtocol = rootView.findViewById(R.id.cb_protocol);
        this.tvProtocol = rootView.findViewById(R.id.tv_protocol);
    }

    @NonNull
    public static HxWtAppropriateCommonEvaluateDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root's layout_ attributes are not applied. The root must be a
        // LinearLayout, or the cast throws.
        View view = layoutInflater.inflate(R.layout.hx_wt_appropriate_common_evaluate_dialog, null, false);
        return new HxWtAppropriateCommonEvaluateDialogBinding((LinearLayout) view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
