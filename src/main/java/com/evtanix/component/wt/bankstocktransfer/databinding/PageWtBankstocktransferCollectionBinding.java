/*
 * Binds the views of the page_wt_bankstocktransfer_collection layout, whose root is a relative
 * layout, to fourteen typed, non-null final fields. Among them are a button, an edit text, a
 * MaxHeightListView and two divider views. Both inflate overloads end in bind, which searches the
 * root for each ID in alphabetical field order. bind builds the binding once all fourteen are
 * present, and otherwise throws a NullPointerException naming the first field it could not find.
 * Each call returns a new instance, and two binds on the same root share that one view tree.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.component.wt.bankstocktransfer.view.MaxHeightListView;
import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.basic.HXUIButton;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtBankstocktransferCollectionBinding implements ViewBinding {
    /**
     * Held as an HXUIButton; the binding sets no click listener on it.
     */
    @NonNull
    public final HXUIButton btnOneKeyCollection;
    /**
     * A plain HXUIEditText, unlike the clearable edit texts in the bank-to-stock page binding. Its
     * contents are never read here.
     */
    @NonNull
    public final HXUIEditText etFundsPwd;
    @NonNull
    public final HXUILinearLayout llFundsPwdContainer;
    @NonNull
    public final HXUILinearLayout llListHeadContainer;
    /**
     * Typed with MaxHeightListView from this component's own view package, and bind casts the
     * lv_account lookup to it. Replacing it in the layout with a plain ListView would therefore
     * raise ClassCastException.
     */
    @NonNull
    public final MaxHeightListView lvAccount;
    /**
     * Private and reached only through getRoot. Its type is HXUIRelativeLayout because bind casts
     * the passed root to that class.
     */
    @NonNull
    private final HXUIRelativeLayout rootView;
    @NonNull
    public final HXUIRelativeLayout rlTotalRow;
    @NonNull
    public final HXUITextView tvAvailableAmount;
    @NonNull
    public final HXUITextView tvFundsAccount;
    @NonNull
    public final HXUITextView tvFundsPwd;
    @NonNull
    public final HXUITextView tvIntroduce;
    @NonNull
    public final HXUITextView tvTotalText;
    @NonNull
    public final HXUIAutoAdaptContentTextView tvTotalValue;
    /**
     * viewSplit and viewSplit1 are bound under view_split and view_split1. The trailing digit is
     * kept when the field name is formed, so the error message for the second one reads
     * viewSplit1.
     */
    @NonNull
    public final HXUIView viewSplit;
    @NonNull
    public final HXUIView viewSplit1;

    /**
     * Private, so only bind creates instances. The parameters follow the root first, then the same
     * alphabetical order as the lookups in bind.
     */
    private PageWtBankstocktransferCollectionBinding(@NonNull HXUIRelativeLayout rootView, @NonNull HXUIButton btnOneKeyCollection, @NonNull HXUIEditText etFundsPwd, @NonNull HXUILinearLayout llFundsPwdContainer, @NonNull HXUILinearLayout llListHeadContainer, @NonNull MaxHeightListView lvAccount, @NonNull HXUIRelativeLayout rlTotalRow, @NonNull HXUITextView tvAvailableAmount, @NonNull HXUITextView tvFundsAccount, @NonNull HXUITextView tvFundsPwd, @NonNull HXUITextView tvIntroduce, @NonNull HXUITextView tvTotalText, @NonNull HXUIAutoAdaptContentTextView tvTotalValue, @NonNull HXUIView viewSplit, @NonNull HXUIView viewSplit1) {
        this.rootView = rootView;
        this.btnOneKeyCollection = btnOneKeyCollection;
        this.etFundsPwd = etFundsPwd;
        this.llFundsPwdContainer = llFundsPwdContainer;
        this.llListHeadContainer = llListHeadContainer;
        this.lvAccount = lvAccount;
        this.rlTotalRow = rlTotalRow;
        this.tvAvailableAmount = tvAvailableAmount;
        this.tvFundsAccount = tvFundsAccount;
        this.tvFundsPwd = tvFundsPwd;
        this.tvIntroduce = tvIntroduce;
        this.tvTotalText = tvTotalText;
        this.tvTotalValue = tvTotalValue;
        this.viewSplit = viewSplit;
        this.viewSplit1 = viewSplit1;
    }

    /**
     * Returns the root with its concrete HXUIRelativeLayout type, so callers need no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HXUIRelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent, so the caller must attach getRoot to a container itself. Root
     * layout params from the layout are not resolved against any parent.
     */
    @NonNull
    public static PageWtBankstocktransferCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtBankstocktransferCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root is the inflated layout itself, which bind requires;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.page_wt_bankstocktransfer_collection, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any root inflated from this layout. Failures surface as a NullPointerException for a
     * missing ID, or as a ClassCastException when a found view or the root has a different class.
     */
    @NonNull
    public static PageWtBankstocktransferCollectionBinding bind(@NonNull View rootView) {
        String missingId;
        // Searches run in alphabetical field order, so btn_one_key_collection is checked first. A
        // missing view_split1 is reached only after the other thirteen have all been found.
        int id = R.id.btn_one_key_collection;
        HXUIButton btnOneKeyCollection = (HXUIButton) rootView.findViewById(id);
        if (btnOneKeyCollection == null) {
            missingId = "btnOneKeyCollection";
        } else {
            int id2 = R.id.et_funds_pwd;
            HXUIEditText etFundsPwd = (HXUIEditText) rootView.findViewById(id2);
            if (etFundsPwd == null) {
                missingId = "etFundsPwd";
            } else {
                int id3 = R.id.ll_funds_pwd_container;
                HXUILinearLayout llFundsPwdContainer = (HXUILinearLayout) rootView.findViewById(id3);
                if (llFundsPwdContainer == null) {
                    missingId = "llFundsPwdContainer";
                } else {
                    int id4 = R.id.ll_list_head_container;
                    HXUILinearLayout llListHeadContainer = (HXUILinearLayout) rootView.findViewById(id4);
                    if (llListHeadContainer == null) {
                        missingId = "llListHeadContainer";
                    } else {
                        int id5 = R.id.lv_account;
                        MaxHeightListView lvAccount = (MaxHeightListView) rootView.findViewById(id5);
                        if (lvAccount == null) {
                            missingId = "lvAccount";
                        } else {
                            int id6 = R.id.rl_total_row;
                            HXUIRelativeLayout rlTotalRow = (HXUIRelativeLayout) rootView.findViewById(id6);
                            if (rlTotalRow == null) {
                                missingId = "rlTotalRow";
                            } else {
                                int id7 = R.id.tv_available_amount;
                                HXUITextView tvAvailableAmount = (HXUITextView) rootView.findViewById(id7);
                                if (tvAvailableAmount == null) {
                                    missingId = "tvAvailableAmount";
                                } else {
                                    int id8 = R.id.tv_funds_account;
                                    HXUITextView tvFundsAccount = (HXUITextView) rootView.findViewById(id8);
                                    if (tvFundsAccount == null) {
                                        missingId = "tvFundsAccount";
                                    } else {
                                        int id9 = R.id.tv_funds_pwd;
                                        HXUITextView tvFundsPwd = (HXUITextView) rootView.findViewById(id9);
                                        if (tvFundsPwd == null) {
                                            missingId = "tvFundsPwd";
                                        } else {
                                            int id10 = R.id.tv_introduce;
                                            HXUITextView tvIntroduce = (HXUITextView) rootView.findViewById(id10);
                                            if (tvIntroduce == null) {
                                                missingId = "tvIntroduce";
                                            } else {
                                                int id11 = R.id.tv_total_text;
                                                HXUITextView tvTotalText = (HXUITextView) rootView.findViewById(id11);
                                                if (tvTotalText == null) {
                                                    missingId = "tvTotalText";
                                                } else {
                                                    int id12 = R.id.tv_total_value;
                                                    HXUIAutoAdaptContentTextView tvTotalValue = (HXUIAutoAdaptContentTextView) rootView.findViewById(id12);
                                                    if (tvTotalValue == null) {
                                                        missingId = "tvTotalValue";
                                                    } else {
                                                        int id13 = R.id.view_split;
                                                        HXUIView viewSplit = (HXUIView) rootView.findViewById(id13);
                                                        if (viewSplit == null) {
                                                            missingId = "viewSplit";
                                                        } else {
                                                            int id14 = R.id.view_split1;
                                                            HXUIView viewSplit1 = (HXUIView) rootView.findViewById(id14);
                                                            // Only the fourteenth lookup is tested for presence
                                                            // here; every earlier null has already branched off
                                                            // to set missingId.
                                                            if (viewSplit1 != null) {
                                                                // rootView is cast here, after all lookups, so a
                                                                // root of the wrong type shows up only once every
                                                                // child has been found.
                                                                return new PageWtBankstocktransferCollectionBinding((HXUIRelativeLayout) rootView, btnOneKeyCollection, etFundsPwd, llFundsPwdContainer, llListHeadContainer, lvAccount, rlTotalRow, tvAvailableAmount, tvFundsAccount, tvFundsPwd, tvIntroduce, tvTotalText, tvTotalValue, viewSplit, viewSplit1);
                                                            }
                                                            missingId = "viewSplit1";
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
        // If both et_funds_pwd and tv_introduce are missing, the message reads "Missing required
        // view with ID: etFundsPwd" and tv_introduce is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
