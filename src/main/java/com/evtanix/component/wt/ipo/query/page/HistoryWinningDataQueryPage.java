/*
 * Queries historical winning records over a start/end time range kept by BaseTimeSetQueryPage and
 * sends each query to the view model. The olderQueryEnabled switch chooses between two query
 * methods, both on the title-bar refresh icon and in loadWinningRecords. initViews reads the xy
 * flag from the intent's request code and passes it to the view model. The flag also picks where
 * the winning tip's pay and transfer buttons lead. When todayLimitEnabled is on, closableTipView
 * starts hidden and a today-limit query runs; a positive limit value from the view model adds a
 * tip with the formatted amount. Otherwise closableTipView is shown.
 */
package com.evtanix.component.wt.ipo.query.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.evtanix.component.wt.ipo.databinding.HxWtIpoWinningQueryTipBinding;
import com.evtanix.component.wt.ipo.databinding.PageWtIpoBaseQueryBinding;
import com.evtanix.component.wt.ipo.purchase.view.ClosableTipView;
import com.evtanix.component.wt.ipo.query.BaseTimeSetQueryPage;
import com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar;
import com.evtanix.wt.component.ipo.oem.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.IpoFeatureSwitch;
import org.jetbrains.annotations.NotNull;
import unnamed.FrameIntent;
import unnamed.NumberUtil;
import unnamed.ParamStore;
import unnamed.ViewIconFactory;

public final class HistoryWinningDataQueryPage extends BaseTimeSetQueryPage<WinningDataQueryViewModel> {
    /**
     * Set in initViews and true only when the request code equals 1. It picks the pay ParamStore
     * and the transfer target. setXy changes only this field, not the copy already passed to the
     * view model.
     */
    private boolean xy;

    /**
     * Inflates the tip with attachToParent true, so each call appends one more tip view to
     * topView. The amount is shown through NumberUtil.formatMoney.
     */
    private final void addWinningTip(double winningMoney) {
        HxWtIpoWinningQueryTipBinding tipBinding = HxWtIpoWinningQueryTipBinding.inflate(LayoutInflater.from(getContext()), getViewBinding().topView, true);
        Intrinsics.checkNotNullExpressionValue(tipBinding, "HxWtIpoWinningQueryTipBi\u2026iewBinding.topView, true)");
        tipBinding.btnToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context context = HistoryWinningDataQueryPage.this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // The pay page id is held as a string resource and parsed on each tap. A
                // non-numeric value makes parseInt throw NumberFormatException.
                String payId = context.getResources().getString(R.string.hx_wt_ipo_page_id_pay_winning_money);
                Intrinsics.checkNotNullExpressionValue(payId, "context.resources.getStr\u2026age_id_pay_winning_money)");
                int page = Integer.parseInt(payId);
                // In xy mode the pay page receives ParamStore(46, 1); otherwise it gets a null
                // ParamStore.
                ParamStore paramStore = HistoryWinningDataQueryPage.this.isXy() ? new ParamStore(46, Integer.valueOf(1)) : null;
                HistoryWinningDataQueryPage.this.openPage(new FrameIntent(page).setParamStore(paramStore));
            }
        });
        tipBinding.btnToTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int transferPageId;
                // xy only decides which string resource holds the transfer page id. Either id is
                // parsed the same way and opened without a ParamStore.
                if (HistoryWinningDataQueryPage.this.isXy()) {
                    Context context = HistoryWinningDataQueryPage.this.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    String transferId = context.getResources().getString(R.string.hx_wt_ipo_page_id_transfer_rzrq);
                    Intrinsics.checkNotNullExpressionValue(transferId, "context.resources.getStr\u2026po_page_id_transfer_rzrq)");
                    transferPageId = Integer.parseInt(transferId);
                } else {
                    Context context = HistoryWinningDataQueryPage.this.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    String transferId = context.getResources().getString(R.string.hx_wt_ipo_page_id_transfer);
                    Intrinsics.checkNotNullExpressionValue(transferId, "context.resources.getStr\u2026_wt_ipo_page_id_transfer)");
                    transferPageId = Integer.parseInt(transferId);
                }
                HistoryWinningDataQueryPage.this.openPage(new FrameIntent(transferPageId));
            }
        });
        TextView winningMoneyView = tipBinding.winningMoney;
        Intrinsics.checkNotNullExpressionValue(winningMoneyView, "it.winningMoney");
        winningMoneyView.setText(NumberUtil.Companion.formatMoney(winningMoney));
        // INVISIBLE, not GONE: the hidden pay button still takes its space and the transfer
        // button keeps its position.
        if (!IpoFeatureSwitch.getInstance().showPayButton) {
            TextView btnToPay = tipBinding.btnToPay;
            Intrinsics.checkNotNullExpressionValue(btnToPay, "it.btnToPay");
            btnToPay.setVisibility(View.INVISIBLE);
        }
    }

    public final void setXy(boolean xy) {
        this.xy = xy;
    }

    public final boolean isXy() {
        return this.xy;
    }

    @Override
    public void initViews() {
        super.initViews();
        HXUITitleBar titleBar = getTitleBar();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        View icon = ViewIconFactory.Factory.createIconView(context, R.drawable.hx_wt_ipo_icon_refresh);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Refresh re-runs the query over the current getStartTime/getEndTime range, using
                // the same switch-based choice as loadWinningRecords.
                if (IpoFeatureSwitch.getInstance().olderQueryEnabled) {
                    HistoryWinningDataQueryPage.this.getViewModel().queryHistoryWinningDataOlder(HistoryWinningDataQueryPage.this.getStartTime(), HistoryWinningDataQueryPage.this.getEndTime());
                } else {
                    HistoryWinningDataQueryPage.this.getViewModel().queryHistoryWinningData(HistoryWinningDataQueryPage.this.getStartTime(), HistoryWinningDataQueryPage.this.getEndTime());
                }
            }
        });
        titleBar.addRightView(icon);
        // Only a value above zero adds the tip, so a zero or negative limit shows nothing. Each
        // positive value delivered adds another tip.
        getViewModel().getWinningLimitValue().observe(this, new Observer<Double>() {
            @Override
            public final void onChanged(Double it) {
                if (it > ((double) 0)) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    HistoryWinningDataQueryPage.this.addWinningTip(it.doubleValue());
                }
            }
        });
        // Lets the view model show or hide closableTipView after the initial setNeedShow call made
        // below.
        getViewModel().getRiskTipShow().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                ClosableTipView closableTipView = HistoryWinningDataQueryPage.this.getViewBinding().closableTipView;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                closableTipView.setNeedShow(it.booleanValue());
            }
        });
        setDefaultTimeRange(-7, 0);
        FrameIntent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        ParamStore paramStore = intent.getParamStore();
        // xy is true only for a ParamStore whose request code is 1. It reaches the view model
        // before queryTodayWinningLimit is called.
        this.xy = paramStore != null && 1 == paramStore.getRequestCode();
        getViewModel().setXy(this.xy);
        // With the switch on, closableTipView starts hidden and the today-limit query runs, and
        // the early return skips the show call. With it off, the tip is shown and no limit query
        // is made here.
        if (IpoFeatureSwitch.getInstance().todayLimitEnabled) {
            getViewBinding().closableTipView.setNeedShow(false);
            getViewModel().queryTodayWinningLimit();
            return;
        }
        getViewBinding().closableTipView.setNeedShow(true);
    }

    /**
     * Only checks its arguments; a range change starts no query from this method.
     */
    @Override
    public void onTimeRangeChanged(int startRow, int rowCount, @NotNull String startTime, @NotNull String endTime) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
    }

    /**
     * Ignores startRow and rowCount and queries the whole startTime to endTime range. It picks the
     * older or the current query by olderQueryEnabled, as the refresh icon does.
     */
    @Override
    public void loadWinningRecords(int startRow, int rowCount, @NotNull String startTime, @NotNull String endTime) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        if (IpoFeatureSwitch.getInstance().olderQueryEnabled) {
            getViewModel().queryHistoryWinningDataOlder(startTime, endTime);
        } else {
            getViewModel().queryHistoryWinningData(startTime, endTime);
        }
    }
}
