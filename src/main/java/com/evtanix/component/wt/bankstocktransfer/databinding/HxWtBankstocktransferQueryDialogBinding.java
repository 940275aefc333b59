/*
 * Maps the query dialog layout onto typed fields: two buttons, two clearable password inputs,
 * their row layouts and two title texts. inflate builds the view tree and passes its root to bind,
 * and bind can also be called directly on a root inflated elsewhere. bind looks up each child by
 * ID and builds the holder only when all eight are found, otherwise it throws, so a returned
 * instance never holds a null view.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIClearableEditText;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxWtBankstocktransferQueryDialogBinding implements ViewBinding {
    @NonNull
    private final HXUILinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final HXUIClearableEditText layoutEditBankPwd;

    @NonNull
    public final HXUIClearableEditText layoutEditDealPwd;

    @NonNull
    public final HXUILinearLayout llBankPwdRow;

    @NonNull
    public final HXUILinearLayout llDealPwdRow;

    @NonNull
    public final HXUITextView tvBankTitle;

    @NonNull
    public final HXUITextView tvCapitalTitle;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded.
     */
    private HxWtBankstocktransferQueryDialogBinding(@NonNull HXUILinearLayout rootView,
            @NonNull Button btnCancel, @NonNull Button btnOk,
            @NonNull HXUIClearableEditText layoutEditBankPwd,
            @NonNull HXUIClearableEditText layoutEditDealPwd, @NonNull HXUILinearLayout llBankPwdRow,
            @NonNull HXUILinearLayout llDealPwdRow, @NonNull HXUITextView tvBankTitle,
            @NonNull HXUITextView tvCapitalTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.layoutEditBankPwd = layoutEditBankPwd;
        this.layoutEditDealPwd = layoutEditDealPwd;
        this.llBankPwdRow = llBankPwdRow;
        this.llDealPwdRow = llDealPwdRow;
        this.tvBankTitle = tvBankTitle;
        this.tvCapitalTitle = tvCapitalTitle;
    }

    @Override
    @NonNull
    public HXUILinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtBankstocktransferQueryDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays unattached, so
        // the caller must place it itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtBankstocktransferQueryDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still passed so the inflater can derive layout params for the root, while
        // attachToRoot false makes inflate return the layout's own root instead of the parent,
        // which is what bind needs.
        View root = inflater.inflate(R.layout.hx_wt_bankstocktransfer_query_dialog, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation, so when attachToParent is true the parent
            // must be non-null, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtBankstocktransferQueryDialogBinding bind(@NonNull View rootView) {
        // Each lookup records the field name so the error reports the first missing view.
        String missingId;
        // Any break leaves this block, skips the return and reaches the throw below, with
        // missingId still holding the name set just before the failed lookup.
        missingId: {
            missingId = "btnCancel";
            // findViewById searches rootView and its descendants; the cast throws
            // ClassCastException if the view under this ID is not a Button.
            Button btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
            if (btnCancel == null) {
                break missingId;
            }

            missingId = "btnOk";
            Button btnOk = (Button) rootView.findViewById(R.id.btn_ok);
            if (btnOk == null) {
                break missingId;
            }

            missingId = "layoutEditBankPwd";
            HXUIClearableEditText layoutEditBankPwd = (HXUIClearableEditText) rootView.findViewById(R.id.layout_edit_bank_pwd);
            if (layoutEditBankPwd == null) {
                break missingId;
            }

            missingId = "layoutEditDealPwd";
            HXUIClearableEditText layoutEditDealPwd = (HXUIClearableEditText) rootView.findViewById(R.id.layout_edit_deal_pwd);
            if (layoutEditDealPwd == null) {
                break missingId;
            }

            missingId = "llBankPwdRow";
            HXUILinearLayout llBankPwdRow = (HXUILinearLayout) rootView.findViewById(R.id.ll_bank_pwd_row);
            if (llBankPwdRow == null) {
                break missingId;
            }

            missingId = "llDealPwdRow";
            HXUILinearLayout llDealPwdRow = (HXUILinearLayout) rootView.findViewById(R.id.ll_deal_pwd_row);
            if (llDealPwdRow == null) {
                break missingId;
            }

            missingId = "tvBankTitle";
            HXUITextView tvBankTitle = (HXUITextView) rootView.findViewById(R.id.tv_bank_title);
            if (tvBankTitle == null) {
                break missingId;
            }

            missingId = "tvCapitalTitle";
            HXUITextView tvCapitalTitle = (HXUITextView) rootView.findViewById(R.id.tv_capital_title);
            if (tvCapitalTitle == null) {
                break missingId;
            }

            // rootView must itself be an HXUILinearLayout, or this cast throws ClassCastException
            // even after every child was found.
            return new HxWtBankstocktransferQueryDialogBinding((HXUILinearLayout) rootView,
                    btnCancel, btnOk, layoutEditBankPwd, layoutEditDealPwd, llBankPwdRow,
                    llDealPwdRow, tvBankTitle, tvCapitalTitle);
        }
        // For example, if btn_cancel and btn_ok are found but layout_edit_bank_pwd is not, the
        // message reads Missing required view with ID: layoutEditBankPwd, and the later lookups
        // are never tried.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
