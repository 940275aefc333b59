/*
 * Binds the views of the page_wt_bankstocktransfer_bank2stock layout to typed, non-null final
 * fields, so callers can reach them without their own lookups. A caller either inflates the layout
 * through one of the two inflate overloads, both of which end in bind, or passes an already
 * inflated root to bind directly. bind looks up sixteen child IDs in turn. It returns a new
 * instance once all of them are found, and otherwise throws a NullPointerException naming the
 * first absent field. An instance holds nothing beyond these references, and getRoot returns the
 * scroll view at the root of the layout.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.view.HXUISpinnerView;
import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.HXUIClearableEditText;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIScrollView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

/**
 * Implementing ViewBinding makes getRoot the one member that generic code written against that
 * interface can call; every other view is reached through the public fields.
 */
public final class PageWtBankstocktransferBank2stockBinding implements ViewBinding {
    /**
     * Row container found under R.id.cl_bank_row. Like every public field here, it is assigned
     * once in the constructor and is never null on a constructed instance, because bind throws
     * when any lookup fails.
     */
    @NonNull
    public final HXUIConstraintLayout clBankRow;
    /**
     * This is the first of three HXUIClearableEditText fields. The binding only stores the
     * references and reads no text from them, so any input handling belongs to the code that holds
     * the binding.
     */
    @NonNull
    public final HXUIClearableEditText layoutEditAmount;
    @NonNull
    public final HXUIClearableEditText layoutEditBankPwd;
    @NonNull
    public final HXUIClearableEditText layoutEditDealPwd;
    @NonNull
    public final HXUILinearLayout llContent;
    /**
     * Kept private and exposed only through getRoot. It is typed as HXUIScrollView because bind
     * casts the passed root to that class.
     */
    @NonNull
    private final HXUIScrollView rootView;
    @NonNull
    public final HXUIConstraintLayout rlKezhuanRow;
    @NonNull
    public final HXUISpinnerView spnLayoutBank;
    @NonNull
    public final HXUITextView tvAllMoney;
    @NonNull
    public final HXUITextView tvAmountTip;
    @NonNull
    public final HXUITextView tvBalanceTip;
    @NonNull
    public final HXUITextView tvBankMoney;
    @NonNull
    public final HXUITextView tvBankNameTip;
    @NonNull
    public final HXUITextView tvButtonTransfer;
    /**
     * Typed as HXUIAutoAdaptContentTextView rather than HXUITextView, so bind casts this lookup to
     * that class. A plain text view under tv_money_icon would raise ClassCastException rather than
     * the missing-view exception.
     */
    @NonNull
    public final HXUIAutoAdaptContentTextView tvMoneyIcon;
    @NonNull
    public final HXUITextView tvQueryMoneyTip;
    @NonNull
    public final HXUITextView tvTimeTip;

    /**
     * Private, so instances come only from bind. rootView comes first, then the fields in the same
     * alphabetical order in which bind looks them up.
     */
    private PageWtBankstocktransferBank2stockBinding(@NonNull HXUIScrollView rootView, @NonNull HXUIConstraintLayout clBankRow, @NonNull HXUIClearableEditText layoutEditAmount, @NonNull HXUIClearableEditText layoutEditBankPwd, @NonNull HXUIClearableEditText layoutEditDealPwd, @NonNull HXUILinearLayout llContent, @NonNull HXUIConstraintLayout rlKezhuanRow, @NonNull HXUISpinnerView spnLayoutBank, @NonNull HXUITextView tvAllMoney, @NonNull HXUITextView tvAmountTip, @NonNull HXUITextView tvBalanceTip, @NonNull HXUITextView tvBankMoney, @NonNull HXUITextView tvBankNameTip, @NonNull HXUITextView tvButtonTransfer, @NonNull HXUIAutoAdaptContentTextView tvMoneyIcon, @NonNull HXUITextView tvQueryMoneyTip, @NonNull HXUITextView tvTimeTip) {
        this.rootView = rootView;
        this.clBankRow = clBankRow;
        this.layoutEditAmount = layoutEditAmount;
        this.layoutEditBankPwd = layoutEditBankPwd;
        this.layoutEditDealPwd = layoutEditDealPwd;
        this.llContent = llContent;
        this.rlKezhuanRow = rlKezhuanRow;
        this.spnLayoutBank = spnLayoutBank;
        this.tvAllMoney = tvAllMoney;
        this.tvAmountTip = tvAmountTip;
        this.tvBalanceTip = tvBalanceTip;
        this.tvBankMoney = tvBankMoney;
        this.tvBankNameTip = tvBankNameTip;
        this.tvButtonTransfer = tvButtonTransfer;
        this.tvMoneyIcon = tvMoneyIcon;
        this.tvQueryMoneyTip = tvQueryMoneyTip;
        this.tvTimeTip = tvTimeTip;
    }

    /**
     * Returns the root with its concrete HXUIScrollView type, which the interface allows as a
     * covariant return, so callers need no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HXUIScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment. Layout params declared on the layout's root are
     * then not resolved against any parent, and the caller must add getRoot to a container itself.
     */
    @NonNull
    public static PageWtBankstocktransferBank2stockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtBankstocktransferBank2stockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false and attaching is done by hand below. That way root is the
        // inflated layout itself rather than parent, which is what bind must receive; parent still
        // supplies layout params when it is non-null.
        View root = inflater.inflate(R.layout.page_wt_bankstocktransfer_bank2stock, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing view is detected only after the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Works on any root already inflated from this layout. rootView must itself be an
     * HXUIScrollView, or the cast before the constructor call throws ClassCastException.
     */
    @NonNull
    public static PageWtBankstocktransferBank2stockBinding bind(@NonNull View rootView) {
        // Set to the field name of the first lookup that returns null; every failing branch falls
        // through to the single throw at the end.
        String missingId;
        // Lookups run in alphabetical field order and stop at the first null, so only one missing
        // view is ever reported. For example, if both tv_all_money and tv_time_tip are absent, the
        // message names tvAllMoney and tv_time_tip is never searched.
        int id = R.id.cl_bank_row;
        // findViewById searches rootView and all of its descendants, so the view may sit at any
        // depth under the scroll view.
        HXUIConstraintLayout clBankRow = (HXUIConstraintLayout) rootView.findViewById(id);
        if (clBankRow == null) {
            missingId = "clBankRow";
        } else {
            int id2 = R.id.layout_edit_amount;
            HXUIClearableEditText layoutEditAmount = (HXUIClearableEditText) rootView.findViewById(id2);
            if (layoutEditAmount == null) {
                missingId = "layoutEditAmount";
            } else {
                int id3 = R.id.layout_edit_bank_pwd;
                HXUIClearableEditText layoutEditBankPwd = (HXUIClearableEditText) rootView.findViewById(id3);
                if (layoutEditBankPwd == null) {
                    missingId = "layoutEditBankPwd";
                } else {
                    int id4 = R.id.layout_edit_deal_pwd;
                    HXUIClearableEditText layoutEditDealPwd = (HXUIClearableEditText) rootView.findViewById(id4);
                    if (layoutEditDealPwd == null) {
                        missingId = "layoutEditDealPwd";
                    } else {
                        int id5 = R.id.ll_content;
                        HXUILinearLayout llContent = (HXUILinearLayout) rootView.findViewById(id5);
                        if (llContent == null) {
                            missingId = "llContent";
                        } else {
                            int id6 = R.id.rl_kezhuan_row;
                            HXUIConstraintLayout rlKezhuanRow = (HXUIConstraintLayout) rootView.findViewById(id6);
                            if (rlKezhuanRow == null) {
                                missingId = "rlKezhuanRow";
                            } else {
                                int id7 = R.id.spn_layout_bank;
                                HXUISpinnerView spnLayoutBank = (HXUISpinnerView) rootView.findViewById(id7);
                                if (spnLayoutBank == null) {
                                    missingId = "spnLayoutBank";
                                } else {
                                    int id8 = R.id.tv_all_money;
                                    HXUITextView tvAllMoney = (HXUITextView) rootView.findViewById(id8);
                                    if (tvAllMoney == null) {
                                        missingId = "tvAllMoney";
                                    } else {
                                        int id9 = R.id.tv_amount_tip;
                                        HXUITextView tvAmountTip = (HXUITextView) rootView.findViewById(id9);
                                        if (tvAmountTip == null) {
                                            missingId = "tvAmountTip";
                                        } else {
                                            int id10 = R.id.tv_balance_tip;
                                            HXUITextView tvBalanceTip = (HXUITextView) rootView.findViewById(id10);
                                            if (tvBalanceTip == null) {
                                                missingId = "tvBalanceTip";
                                            } else {
                                                int id11 = R.id.tv_bank_money;
                                                HXUITextView tvBankMoney = (HXUITextView) rootView.findViewById(id11);
                                                if (tvBankMoney == null) {
                                                    missingId = "tvBankMoney";
                                                } else {
                                                    int id12 = R.id.tv_bank_name_tip;
                                                    HXUITextView tvBankNameTip = (HXUITextView) rootView.findViewById(id12);
                                                    if (tvBankNameTip == null) {
                                                        missingId = "tvBankNameTip";
                                                    } else {
                                                        int id13 = R.id.tv_button_transfer;
                                                        HXUITextView tvButtonTransfer = (HXUITextView) rootView.findViewById(id13);
                                                        if (tvButtonTransfer == null) {
                                                            missingId = "tvButtonTransfer";
                                                        } else {
                                                            int id14 = R.id.tv_money_icon;
                                                            HXUIAutoAdaptContentTextView tvMoneyIcon = (HXUIAutoAdaptContentTextView) rootView.findViewById(id14);
                                                            if (tvMoneyIcon == null) {
                                                                missingId = "tvMoneyIcon";
                                                            } else {
                                                                int id15 = R.id.tv_query_money_tip;
                                                                HXUITextView tvQueryMoneyTip = (HXUITextView) rootView.findViewById(id15);
                                                                if (tvQueryMoneyTip == null) {
                                                                    missingId = "tvQueryMoneyTip";
                                                                } else {
                                                                    int id16 = R.id.tv_time_tip;
                                                                    HXUITextView tvTimeTip = (HXUITextView) rootView.findViewById(id16);
                                                                    // Only this last lookup is tested for non-null here,
                                                                    // so reaching the constructor means all fifteen
                                                                    // earlier checks have passed.
                                                                    if (tvTimeTip != null) {
                                                                        // The cast of rootView happens only here, so a root
                                                                        // of the wrong type is detected only after every
                                                                        // child has been found.
                                                                        return new PageWtBankstocktransferBank2stockBinding((HXUIScrollView) rootView, clBankRow, layoutEditAmount, layoutEditBankPwd, layoutEditDealPwd, llContent, rlKezhuanRow, spnLayoutBank, tvAllMoney, tvAmountTip, tvBalanceTip, tvBankMoney, tvBankNameTip, tvButtonTransfer, tvMoneyIcon, tvQueryMoneyTip, tvTimeTip);
                                                                    }
                                                                    missingId = "tvTimeTip";
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the Java field name, not the resource name: a layout lacking
        // cl_bank_row yields "Missing required view with ID: clBankRow".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
