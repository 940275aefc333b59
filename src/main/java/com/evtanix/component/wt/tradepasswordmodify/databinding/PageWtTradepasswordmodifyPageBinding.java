/*
 * Binds the views of the trade-password-modify page layout into typed public fields and exposes
 * the layout root through getRoot. inflate always inflates the layout without attaching it, adds
 * it to the parent itself if asked, and then passes the root to bind. bind looks up each required
 * child id in a fixed order. It builds the binding only when all of them are found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.evtanix.component.wt.tradepasswordmodify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.tradepasswordmodify.R;
import com.evtanix.lib.hxui.widget.HXUIClearableEditText;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIButton;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtTradepasswordmodifyPageBinding implements ViewBinding {
    @NonNull
    public final HXUIButton btnConfirm;
    @NonNull
    public final HXUIClearableEditText cetNewPwd;
    @NonNull
    public final HXUIClearableEditText cetNewPwdConfirm;
    @NonNull
    public final HXUIClearableEditText cetOriginPwd;
    @NonNull
    public final Guideline glLeft;
    @NonNull
    public final Guideline glRight;
    @NonNull
    public final Guideline glTop;
    @NonNull
    private final HXUIConstraintLayout rootView;
    @NonNull
    public final HXUITextView tvNewPwdConfirmTip;
    @NonNull
    public final HXUIConstraintLayout vContainer;
    @NonNull
    public final HXUIView vLine1;
    @NonNull
    public final HXUIView vLine2;

    private PageWtTradepasswordmodifyPageBinding(@NonNull HXUIConstraintLayout rootView, @NonNull HXUIButton btnConfirm, @NonNull HXUIClearableEditText cetNewPwd, @NonNull HXUIClearableEditText cetNewPwdConfirm, @NonNull HXUIClearableEditText cetOriginPwd, @NonNull Guideline glLeft, @NonNull Guideline glRight, @NonNull Guideline glTop, @NonNull HXUITextView tvNewPwdConfirmTip, @NonNull HXUIConstraintLayout vContainer, @NonNull HXUIView vLine1, @NonNull HXUIView vLine2) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.cetNewPwd = cetNewPwd;
        this.cetNewPwdConfirm = cetNewPwdConfirm;
        this.cetOriginPwd = cetOriginPwd;
        this.glLeft = glLeft;
        this.glRight = glRight;
        this.glTop = glTop;
        this.tvNewPwdConfirmTip = tvNewPwdConfirmTip;
        this.vContainer = vContainer;
        this.vLine1 = vLine1;
        this.vLine2 = vLine2;
    }

    @NonNull
    public static PageWtTradepasswordmodifyPageBinding bind(@NonNull View view) {
        // Set by exactly one else branch to the name of the first lookup that came back null, then
        // carried to the throw at the end.
        String str;
        // The nesting fixes the order of checks. For example, if both cetNewPwd and vLine2 are
        // absent, the failure names cetNewPwd, because it is checked first.
        HXUIButton btnConfirm = (HXUIButton) view.findViewById(R.id.btnConfirm);
        if (btnConfirm != null) {
            HXUIClearableEditText cetNewPwd = (HXUIClearableEditText) view.findViewById(R.id.cetNewPwd);
            if (cetNewPwd != null) {
                HXUIClearableEditText cetNewPwdConfirm = (HXUIClearableEditText) view.findViewById(R.id.cetNewPwdConfirm);
                if (cetNewPwdConfirm != null) {
                    HXUIClearableEditText cetOriginPwd = (HXUIClearableEditText) view.findViewById(R.id.cetOriginPwd);
                    if (cetOriginPwd != null) {
                        Guideline glLeft = (Guideline) view.findViewById(R.id.glLeft);
                        if (glLeft != null) {
                            Guideline glRight = (Guideline) view.findViewById(R.id.glRight);
                            if (glRight != null) {
                                Guideline glTop = (Guideline) view.findViewById(R.id.glTop);
                                if (glTop != null) {
                                    HXUITextView tvNewPwdConfirmTip = (HXUITextView) view.findViewById(R.id.tvNewPwdConfirmTip);
                                    if (tvNewPwdConfirmTip != null) {
                                        HXUIConstraintLayout vContainer = (HXUIConstraintLayout) view.findViewById(R.id.vContainer);
                                        if (vContainer != null) {
                                            HXUIView vLine1 = (HXUIView) view.findViewById(R.id.vLine1);
                                            if (vLine1 != null) {
                                                HXUIView vLine2 = (HXUIView) view.findViewById(R.id.vLine2);
                                                if (vLine2 != null) {
                                                    // Reached only when all eleven lookups succeed. The
                                                    // passed view itself is cast to
                                                    // HXUIConstraintLayout, so bind also requires the
                                                    // root to be of that type.
                                                    return new PageWtTradepasswordmodifyPageBinding((HXUIConstraintLayout) view, btnConfirm, cetNewPwd, cetNewPwdConfirm, cetOriginPwd, glLeft, glRight, glTop, tvNewPwdConfirmTip, vContainer, vLine1, vLine2);
                                                }
                                                str = "vLine2";
                                            } else {
                                                str = "vLine1";
                                            }
                                        } else {
                                            str = "vContainer";
                                        }
                                    } else {
                                        str = "tvNewPwdConfirmTip";
                                    }
                                } else {
                                    str = "glTop";
                                }
                            } else {
                                str = "glRight";
                            }
                        } else {
                            str = "glLeft";
                        }
                    } else {
                        str = "cetOriginPwd";
                    }
                } else {
                    str = "cetNewPwdConfirm";
                }
            } else {
                str = "cetNewPwd";
            }
        } else {
            str = "btnConfirm";
        }
        // For example, a layout missing glTop but holding all earlier ids fails with "Missing
        // required view with ID: glTop".
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @NonNull
    public static PageWtTradepasswordmodifyPageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attaching, so the result is a detached root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PageWtTradepasswordmodifyPageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passes false so the call returns the layout root itself rather than the parent. bind
        // needs that root to find the children and to cast it, and attaching is done separately
        // below.
        View inflate = layoutInflater.inflate(R.layout.page_wt_tradepasswordmodify_page, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must be non-null.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HXUIConstraintLayout getRoot() {
        return this.rootView;
    }
}
