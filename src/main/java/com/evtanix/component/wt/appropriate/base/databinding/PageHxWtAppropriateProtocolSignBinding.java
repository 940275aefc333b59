/*
 * Holds the protocol sign page's views, each found once by id under a LinearLayout root. They are
 * the prompt text, a web view for the protocol, the agree control, and the cancel and sign
 * buttons. Either bind a root that is already inflated, or call inflate, which reads the layout
 * with no parent and passes it to bind.
 */
package com.evtanix.component.wt.appropriate.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.appropriate.base.R;
import com.evtanix.lib.hxui.widget.business.HXUIProtocolView;

/** The view binding of layout page_hx_wt_appropriate_protocol_sign (the prompt's text, a protocol, 已阅读并同意, 取消/签署). */
public final class PageHxWtAppropriateProtocolSignBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final WebView wvProtocol;
    @NonNull
    public final HXUIProtocolView pvProtocol;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvSubmit;

    private PageHxWtAppropriateProtocolSignBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.wvProtocol = rootView.findViewById(R.id.wv_protocol);
        this.pvProtocol = rootView.findViewById(R.id.pv_protocol);
        this.tvCancel = rootView.findViewById(R.id.tv_cancel);
        this.tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    @NonNull
    public static PageHxWtAppropriateProtocolSignBinding bind(@NonNull View view) {
        // Casts the given view to LinearLayout, so it must be this layout's root; the fields are
        // then looked up beneath it.
        return new PageHxWtAppropriateProtocolSignBinding((LinearLayout) view);
    }

    @NonNull
    public static PageHxWtAppropriateProtocolSignBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is passed, so the root's layout_ attributes are dropped until the root is
        // added to a parent.
        return bind(layoutInflater.inflate(R.layout.page_hx_wt_appropriate_protocol_sign, null, false));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
