/*
 * Backs a RecyclerView list of IPO purchase rows, each an EditInfo, with one RiskTipItem row added
 * at the end when the data is non-empty; both kinds of row share one item layout. setData fills
 * itemList and refreshList redraws it. bindItem fills a recycled row and stores its EditInfo as a
 * tag on the step input view. The value-change listener attached once in setupItemView reads that
 * tag, so quantity edits reach whichever item the row shows now. Status changes from taps or edits
 * are sent to onSelectStatusChange as the list of all EditInfo rows.
 */
package com.evtanix.component.wt.ipo.purchase;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.component.wt.ipo.databinding.HxWtIpoPurchaseItemBinding;
import com.evtanix.component.wt.ipo.purchase.adapter.ViewBindingAdapter;
import com.evtanix.lib.hxui.theme.skin.SkinImageView;
import com.evtanix.lib.hxui.widget.HXUIStepInputView;
import com.evtanix.wt.component.ipo.oem.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.EditInfo;
import unnamed.KeyboardManager;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ListItem;
import org.jetbrains.annotations.NotNull;
import unnamed.NumberKeyboard;
import unnamed.PageRouter;
import unnamed.ParamStore;
import unnamed.RiskTipItem;
import unnamed.SelectStatus;
import unnamed.ToastUtil;
import kotlin.Unit;
import unnamed.WebPageJumper;
import kotlin.jvm.functions.Function1;

/**
 * itemList holds the rows in display order. Only setData and clear change it, and each of them
 * ends with refreshList so the list redraws.
 */
public final class PurchaseListAdapter extends ViewBindingAdapter<HxWtIpoPurchaseItemBinding> {
    private final boolean isXy;
    private final KeyboardManager inputManager;
    private final View viewScroller;
    @NotNull
    private final Function1<List<EditInfo>, Unit> onSelectStatusChange;
    private final LifecycleOwner lifecycleOwner;
    private final List<ListItem> itemList = new ArrayList();

    public PurchaseListAdapter(@NotNull LifecycleOwner lifecycleOwner, boolean isXy, @NotNull KeyboardManager inputManager, @NotNull View viewScroller, @NotNull Function1<? super List<EditInfo>, Unit> onSelectStatusChange) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(inputManager, "inputManager");
        Intrinsics.checkNotNullParameter(viewScroller, "viewScroller");
        Intrinsics.checkNotNullParameter(onSelectStatusChange, "onSelectStatusChange");
        this.lifecycleOwner = lifecycleOwner;
        this.isXy = isXy;
        this.inputManager = inputManager;
        this.viewScroller = viewScroller;
        // The callback is accepted as Function1<? super List<EditInfo>, Unit> and stored through
        // an unchecked raw cast. This is sound because it is only ever invoked with a
        // List<EditInfo>.
        this.onSelectStatusChange = (Function1<List<EditInfo>, Unit>) (Function1) onSelectStatusChange;
    }

    /**
     * Acts only when isDebt() is true; for any other item a tap on the stock or price area does
     * nothing. The code and the two extra format arguments go into the detail URL resource, and
     * the page opens with a fixed title.
     */
    private final void openStockDetail(final EditInfo editInfo) {
        if (!editInfo.isDebt()) {
            return;
        }
        Context context = this.viewScroller.getContext();
        String url = context.getString(R.string.hx_wt_ipo_stock_detail_url, editInfo.getStockInfo().getCode(), "21", "false");
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullExpressionValue(url, "url");
        WebPageJumper.Companion.openWebPage(context, "详情", url);
    }

    /**
     * Tapping the status icon advances the status with next() unless the item is UnChecked, so an
     * UnChecked item cannot be changed from here. After a change it tells the listener and
     * rebuilds the whole list, so the icon is redrawn from the new status.
     */
    private final void bindItemSelection(HxWtIpoPurchaseItemBinding viewBinding, final EditInfo editInfo) {
        viewBinding.imgSelectStatus.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                if (!Intrinsics.areEqual(editInfo.getStatus(), SelectStatus.UnChecked.INSTANCE)) {
                    editInfo.setStatus(editInfo.getStatus().next());
                    PurchaseListAdapter.this.notifySelectStatusChange();
                    PurchaseListAdapter.this.refreshList();
                }
            }
        });
        LinearLayout stepInputView = viewBinding.stepInputView;
        Intrinsics.checkNotNullExpressionValue(stepInputView, "viewBinding.stepInputView");
        // The tag links this recycled row to its current EditInfo. The listener from setupItemView
        // is attached only once, so it looks up the tag each time instead of holding on to an
        // item.
        stepInputView.setTag(editInfo);
    }

    /**
     * Page ids are stored as string resources. Integer.parseInt throws NumberFormatException if a
     * resource is not a plain integer.
     */
    private final void jumpToTransaction(EditInfo editInfo, Context context) {
        String pageIdText = context.getResources().getString(R.string.hx_wt_ipo_page_id_transaction);
        Intrinsics.checkNotNullExpressionValue(pageIdText, "context.resources.getStr…_ipo_page_id_transaction)");
        int pageId = Integer.parseInt(pageIdText);
        String naviPageIdText = context.getResources().getString(R.string.hx_wt_ipo_page_id_transaction_navi);
        Intrinsics.checkNotNullExpressionValue(naviPageIdText, "context.resources.getStr…page_id_transaction_navi)");
        int naviPageId = Integer.parseInt(naviPageIdText);
        // margin (rzrq) accounts use their own transaction pages
        if (this.isXy) {
            String rzrqPageIdText = context.getResources().getString(R.string.hx_wt_ipo_page_id_transaction_rzrq);
            Intrinsics.checkNotNullExpressionValue(rzrqPageIdText, "context.resources.getStr…page_id_transaction_rzrq)");
            pageId = Integer.parseInt(rzrqPageIdText);
            String rzrqNaviPageIdText = context.getResources().getString(R.string.hx_wt_ipo_page_id_transaction_navi_rzrq);
            Intrinsics.checkNotNullExpressionValue(rzrqNaviPageIdText, "context.resources.getStr…id_transaction_navi_rzrq)");
            naviPageId = Integer.parseInt(rzrqNaviPageIdText);
        }
        // The shareholder account goes to the target page under parameter key 6.
        PageRouter.with(context).setNaviPageId(naviPageId).setPageId(pageId).setParam(new ParamStore(6, editInfo.getShareholderAccount())).start();
    }

    /**
     * Focus moves to the scroller and the keyboard is hidden before the redraw. This stops a
     * focused EditText inside a row that is being rebound from keeping the keyboard open.
     */
    private final void refreshList() {
        this.viewScroller.requestFocus();
        this.inputManager.hideCurrentKeyboard();
        notifyDataSetChanged();
    }

    /**
     * RiskTipItem rows are skipped, so the callback gets only EditInfo rows, in list order.
     */
    private final void notifySelectStatusChange() {
        List editInfos = new ArrayList();
        for (Object item : this.itemList) {
            if (item instanceof EditInfo) {
                editInfos.add(item);
            }
        }
        this.onSelectStatusChange.invoke(editInfos);
    }

    /**
     * Returns 0 for null or non-numeric text, so a bad value is treated the same as nothing
     * purchased.
     */
    private final int safeParseInt(String text) {
        if (text != null) {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    private final void showExceedMaxTip(Context context) {
        showToast(context, "您的输入超过最大可申购数量");
    }

    private final void showToast(Context context, String message) {
        // The 2000 is the display duration in milliseconds; the other arguments go straight to
        // ToastUtil.
        ToastUtil.makeText(context, message, 2000, 0, 17, 50).show();
    }

    /**
     * Only shows a warning; the quantity entered is kept even when it is above maxCount.
     */
    private final void checkInputLimit(long inputQuantity, long maxCount, Context context) {
        if (inputQuantity > maxCount) {
            showExceedMaxTip(context);
        }
    }

    /**
     * Shows the purchased count if it is positive, otherwise the maximum. Both texts have a
     * three-character prefix, so the colour span runs from index 3 to 3 + digit count. Example:
     * maxCount 1000 and nothing purchased gives a span over indices 3–7, covering "1000". A
     * purchased count of 500 gives indices 3–6.
     */
    private final CharSequence buildPurchaseLimitText(EditInfo editInfo, Context context) {
        String maxCountText = String.valueOf(editInfo.getMaxCount());
        int purchased = safeParseInt(editInfo.getStockInfo().getAvailableCount());
        int length;
        String text;
        if (purchased > 0) {
            length = String.valueOf(purchased).length();
            text = "已申购" + purchased + editInfo.getUnit();
        } else {
            length = maxCountText.length();
            text = "可申购" + maxCountText + editInfo.getUnit();
        }
        SpannableString spannableString = new SpannableString(text);
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new ForegroundColorSpan(ThemeManager.getColor(context, R.color.hxui_color_4)), 3, length + 3, 17);
        return spannableString;
    }

    @NotNull
    public final Function1<List<EditInfo>, Unit> getOnSelectStatusChange() {
        return this.onSelectStatusChange;
    }

    @Override // com.evtanix.component.wt.ipo.purchase.adapter.ViewBindingAdapter
    public void bindItem(@NotNull final HxWtIpoPurchaseItemBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        final ListItem listItem = this.itemList.get(position);
        // An EditInfo row shows the stock block and hides the tip text. The RiskTipItem branch
        // does the reverse, which keeps recycled views consistent.
        if (listItem instanceof EditInfo) {
            LinearLayout stockLayout = viewBinding.stockLayout;
            Intrinsics.checkNotNullExpressionValue(stockLayout, "viewBinding.stockLayout");
            stockLayout.setVisibility(View.VISIBLE);
            TextView debtTipView = viewBinding.tvDebtTip;
            Intrinsics.checkNotNullExpressionValue(debtTipView, "viewBinding.tvDebtTip");
            debtTipView.setVisibility(View.GONE);
            viewBinding.stockInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PurchaseListAdapter.this.openStockDetail((EditInfo) listItem);
                }
            });
            viewBinding.priceLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PurchaseListAdapter.this.openStockDetail((EditInfo) listItem);
                }
            });
            RelativeLayout root = viewBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
            final Context context = root.getContext();
            final EditInfo editInfo = (EditInfo) listItem;
            bindItemSelection(viewBinding, editInfo);
            // The row's EditText is registered with the number keyboard on every bind. The
            // scroller view is passed to the keyboard manager here as well.
            this.inputManager.bindEditText(this.lifecycleOwner, viewBinding.stepInputView.getEditTextView(), NumberKeyboard.class, this.viewScroller);
            SkinImageView skinImageView = viewBinding.imgSelectStatus;
            SelectStatus status = editInfo.getStatus();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            skinImageView.setImageResource(status.getIconRes(context));
            TextView stockNameView = viewBinding.tvStockName;
            Intrinsics.checkNotNullExpressionValue(stockNameView, "viewBinding.tvStockName");
            stockNameView.setText(editInfo.getStockInfo().getName());
            TextView stockCodeView = viewBinding.tvStockCode;
            Intrinsics.checkNotNullExpressionValue(stockCodeView, "viewBinding.tvStockCode");
            stockCodeView.setText(editInfo.getStockInfo().getCode());
            TextView stockFlagView = viewBinding.tvStockFlag;
            Intrinsics.checkNotNullExpressionValue(stockFlagView, "viewBinding.tvStockFlag");
            stockFlagView.setText(editInfo.getFlagInfo().getText());
            viewBinding.tvStockFlag.setBackgroundResource(editInfo.getFlagInfo().getBackground(context));
            TextView purchaseLimitView = viewBinding.tvPurchaseLimit;
            Intrinsics.checkNotNullExpressionValue(purchaseLimitView, "viewBinding.tvPurchaseLimit");
            purchaseLimitView.setText(buildPurchaseLimitText(editInfo, context));
            TextView stockPriceView = viewBinding.tvStockPrice;
            Intrinsics.checkNotNullExpressionValue(stockPriceView, "viewBinding.tvStockPrice");
            stockPriceView.setText(editInfo.getStockInfo().getPrice());
            // The displayed text must come from the model, because a recycled row may still hold
            // the previous item's quantity.
            viewBinding.stepInputView.setEditText(String.valueOf(editInfo.getInputQuantity()), false);
            // While the field has focus, a redraw would move the caret, so it is put back at the
            // end of the text. For a quantity of 1200 it goes to index 4.
            if (viewBinding.stepInputView.getEditTextView().isFocused()) {
                viewBinding.stepInputView.getEditTextView().setSelection(String.valueOf(editInfo.getInputQuantity()).length());
            }
            viewBinding.stepInputView.setStep(editInfo.getStep());
            // debtInfoLayout is hidden for debt items and shown for all others.
            if (editInfo.isDebt()) {
                RelativeLayout debtInfoLayout = viewBinding.debtInfoLayout;
                Intrinsics.checkNotNullExpressionValue(debtInfoLayout, "viewBinding.debtInfoLayout");
                debtInfoLayout.setVisibility(View.GONE);
            } else {
                RelativeLayout debtInfoLayout = viewBinding.debtInfoLayout;
                Intrinsics.checkNotNullExpressionValue(debtInfoLayout, "viewBinding.debtInfoLayout");
                debtInfoLayout.setVisibility(View.VISIBLE);
            }
            viewBinding.shareholderJumpLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    PurchaseListAdapter.this.jumpToTransaction(editInfo, context);
                }
            });
        } else if (listItem instanceof RiskTipItem) {
            LinearLayout stockLayout = viewBinding.stockLayout;
            Intrinsics.checkNotNullExpressionValue(stockLayout, "viewBinding.stockLayout");
            stockLayout.setVisibility(View.GONE);
            TextView tipTextView = viewBinding.tvDebtTip;
            Intrinsics.checkNotNullExpressionValue(tipTextView, "viewBinding.tvDebtTip");
            tipTextView.setText(((RiskTipItem) listItem).getText());
            TextView debtTipView = viewBinding.tvDebtTip;
            Intrinsics.checkNotNullExpressionValue(debtTipView, "viewBinding.tvDebtTip");
            debtTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.evtanix.component.wt.ipo.purchase.adapter.ViewBindingAdapter
    public void setupItemView(@NotNull final HxWtIpoPurchaseItemBinding viewBinding) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        viewBinding.stepInputView.addValueChangeListener(new HXUIStepInputView.OnValueChangeListener() {
            @Override // com.evtanix.lib.hxui.widget.HXUIStepInputView.OnValueChangeListener
            public final void onValueChange(double value, @NotNull String valueText) {
                Intrinsics.checkNotNullParameter(valueText, "<anonymous parameter 1>");
                LinearLayout stepInputView = viewBinding.stepInputView;
                Intrinsics.checkNotNullExpressionValue(stepInputView, "viewBinding.stepInputView");
                Object tag = stepInputView.getTag();
                RelativeLayout root = viewBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
                Context context = root.getContext();
                if (tag instanceof EditInfo) {
                    EditInfo editInfo = (EditInfo) tag;
                    // The double value is cut to a long, so any fractional part is dropped.
                    editInfo.setInputQuantity((long) value);
                    // Clearing a Checked item's quantity to 0 makes it Partial. Entering a
                    // positive quantity on a Partial item makes it Checked again. Other statuses
                    // are left as they are.
                    if (value == 0.0d && Intrinsics.areEqual(editInfo.getStatus(), SelectStatus.Checked.INSTANCE)) {
                        editInfo.setStatus(SelectStatus.Partial.INSTANCE);
                        SkinImageView skinImageView = viewBinding.imgSelectStatus;
                        SelectStatus status = editInfo.getStatus();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        // Only this row's icon is updated, with no refreshList. A full redraw here
                        // would take focus away and hide the keyboard while the user is typing.
                        skinImageView.setImageResource(status.getIconRes(context));
                        PurchaseListAdapter.this.notifySelectStatusChange();
                    } else if (value > 0 && Intrinsics.areEqual(editInfo.getStatus(), SelectStatus.Partial.INSTANCE)) {
                        editInfo.setStatus(SelectStatus.Checked.INSTANCE);
                        SkinImageView skinImageView = viewBinding.imgSelectStatus;
                        SelectStatus status = editInfo.getStatus();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        skinImageView.setImageResource(status.getIconRes(context));
                        PurchaseListAdapter.this.notifySelectStatusChange();
                    }
                    long inputQuantity = editInfo.getInputQuantity();
                    long maxCount = editInfo.getMaxCount();
                    RelativeLayout itemRoot = viewBinding.getRoot();
                    Intrinsics.checkNotNullExpressionValue(itemRoot, "viewBinding.root");
                    Context itemContext = itemRoot.getContext();
                    Intrinsics.checkNotNullExpressionValue(itemContext, "viewBinding.root.context");
                    // Runs for every edit, whether or not the status changed, so each keystroke
                    // above the maximum shows the warning again.
                    PurchaseListAdapter.this.checkInputLimit(inputQuantity, maxCount, itemContext);
                }
            }
        });
        EditText editTextView = viewBinding.stepInputView.getEditTextView();
        SpannableString spannableString = new SpannableString("请输入数量");
        RelativeLayout root = viewBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
        // The hint gets a fixed 13dp size in pixels, because the last argument false means the
        // size is in px, not dip. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new AbsoluteSizeSpan(root.getResources().getDimensionPixelSize(R.dimen.hxui_dp_13), false), 0, spannableString.length(), 33);
        editTextView.setHint(new SpannedString(spannableString));
    }

    @Override // com.evtanix.component.wt.ipo.purchase.adapter.ViewBindingAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count includes the trailing RiskTipItem row when there is one.
        return this.itemList.size();
    }

    public final void clear() {
        this.itemList.clear();
        refreshList();
    }

    /**
     * Replaces all rows. For a non-empty list, a single risk-tip row is appended, and the tip
     * resource is chosen by the first item's isDebt() alone. An empty list gets no tip row and
     * shows nothing.
     */
    public final void setData(@NotNull List<EditInfo> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.itemList.clear();
        this.itemList.addAll(list);
        if (list.size() > 0) {
            if (list.get(0).isDebt()) {
                String stockRiskTip = this.viewScroller.getResources().getString(R.string.hx_wt_ipo_zcz_risk_tip_new_stock_list);
                Intrinsics.checkNotNullExpressionValue(stockRiskTip, "viewScroller.resources.g…_risk_tip_new_stock_list)");
                this.itemList.add(new RiskTipItem(stockRiskTip));
            } else {
                String debtRiskTip = this.viewScroller.getResources().getString(R.string.hx_wt_ipo_zcz_risk_tip_new_debt_list);
                Intrinsics.checkNotNullExpressionValue(debtRiskTip, "viewScroller.resources.g…z_risk_tip_new_debt_list)");
                this.itemList.add(new RiskTipItem(debtRiskTip));
            }
        }
        refreshList();
    }
}
