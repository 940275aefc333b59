/*
 * Shows the margin-trading account's transfer result records as a list, with a link to the history
 * transfer page and a red dot on that link. onCreateView opens the "sp_weituo_transfer"
 * preferences, builds the views and observes the view model's record info. Each onResume asks the
 * view model for records again. The observer either shows the no-data panel or stores the records,
 * newest first, in transferRecordList, which the inner adapter reads on every count and bind. A
 * click counter kept in preferences decides whether the red dot shows.
 */
package com.evtanix.component.wt.bankstocktransfer.rzrq.query;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.component.base.mvvm.BaseMvvmPage;
import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.component.wt.bankstocktransfer.ViewBindingAdapter;
import com.evtanix.component.wt.bankstocktransfer.databinding.HxWtBankstocktransferRecordItemBinding;
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferRzrqResultQueryBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.FrameIntent;
import unnamed.RzrqConfig;
import unnamed.SharedPrefsHelper;
import unnamed.TransferRecordInfo;

/**
 * 融资融券转账结果查询页
 */
public final class RZRQTransferResultsQueryPage extends BaseMvvmPage<PageWtBankstocktransferRzrqResultQueryBinding, RZRQTransferResultsQueryPageViewModel> {

    public static final Companion Companion = new Companion();
    /**
     * Upper bound for the stored click counter: updateRedPointState stops incrementing once the
     * count reaches 2.
     */
    private static final int UPLIMIT_CLICK_COUNT_SHOW_RECORD_TIP = 2;

    /**
     * Must be assigned before initView runs, because initView can call updateRedPointState, which
     * reads it.
     */
    private SharedPrefsHelper spUtils;

    /**
     * Null until the first non-empty result arrives, and then replaced as a whole by a sorted
     * list; the adapter reads this field directly.
     */
    private List<TransferRecordInfo.Record> transferRecordList;
    private final TransferRecordAdapter transferRecordAdapter = new TransferRecordAdapter();

    private void initView() {
        applyThemeColors();

        if (RzrqConfig.getInstance().hideTitle) {
            RelativeLayout rlTitleContainer = getViewBinding().rlTitleContainer;
            rlTitleContainer.setVisibility(View.GONE);
        }

        final TextView tvHistoryTransferRecord = getViewBinding().tvHistoryTransferRecord;
        if (RzrqConfig.getInstance().hideHistoryRecord) {
            tvHistoryTransferRecord.setVisibility(View.INVISIBLE);
            // With the history link hidden, the dot is hidden and the click counter advanced here,
            // as if the link had been clicked once.
            updateRedPointState();
        }
        tvHistoryTransferRecord.setTextColor(ThemeManager.getColor(tvHistoryTransferRecord.getContext(), R.color.hxui_button_bar_text_dark_color));
        //点击事件
        tvHistoryTransferRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRedPointState();//更新小红点状态
                // 跳转到历史转账记录页面（frame id 2915）
                FrameIntent intent = new FrameIntent(2915);
                RZRQTransferResultsQueryPage.this.gotoFrame(intent);
            }
        });

        RecyclerView rvTransferRecord = getViewBinding().rvTransferRecord;
        rvTransferRecord.setLayoutManager(new LinearLayoutManager(this.getContext()));
        rvTransferRecord.setAdapter(this.transferRecordAdapter);
    }

    //更新红点状态
    private void updateRedPointState() {
        final ImageView tvRedPoint = getViewBinding().tvRedPoint;//红点布局
        //红点显示判断逻辑
        tvRedPoint.setVisibility(View.INVISIBLE);
        int hasClickTimes = spUtils.getInt("sp_key_rzrq_yzzz_chaxun_lszzjl_is_show_red_point");
        if (hasClickTimes < UPLIMIT_CLICK_COUNT_SHOW_RECORD_TIP) {
            hasClickTimes++;
            spUtils.putInt("sp_key_rzrq_yzzz_chaxun_lszzjl_is_show_red_point", hasClickTimes);
        }

    }

    //将UI用法封装，方便使用
    private void setTextIfNotEmpty(TextView tv, String value){
        // A null or empty value leaves the view's earlier visibility and text as they were, so
        // nothing is cleared.
        if (!TextUtils.isEmpty(value)){
            tv.setVisibility(View.VISIBLE);
            tv.setText(value);
        }
    }

    private void applyThemeColors(){
        getViewBinding().getRoot().setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hx_wt_bankstocktransfer_common_bg));
        LinearLayout llNodata = getViewBinding().llNoData;

        getViewBinding().tvDangriLiushui.setTextColor(ThemeManager.getColor(getContext(), R.color.hx_base_dark_grey));
        getViewBinding().tvHistoryTransferRecord.setTextColor(ThemeManager.getColor(getContext(), R.color.hx_base_dark_grey));
        getViewBinding().tvNoData.setTextColor(ThemeManager.getColor(getContext(), R.color.hx_base_text_gray_color));
        // The no-data panel starts visible and stays so until the observer finds at least one
        // record.
        llNodata.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps no data of its own; the row count and each row come from the page's current
     * transferRecordList.
     */
    public final class TransferRecordAdapter extends ViewBindingAdapter<HxWtBankstocktransferRecordItemBinding> {

        @Override
        public int getItemCount() {
            // Gives zero rows while no result has been stored yet.
            return RZRQTransferResultsQueryPage.this.getTransferRecordList() != null ? RZRQTransferResultsQueryPage.this.getTransferRecordList().size() : 0;
        }

        @Override
        public void bindItem(HxWtBankstocktransferRecordItemBinding viewBinding, int position) {
            if (RZRQTransferResultsQueryPage.this.getTransferRecordList() != null) {
                //判空
                TransferRecordInfo.Record record = RZRQTransferResultsQueryPage.this.getTransferRecordList().get(position);

                if (record != null) {
                    //设置状态内容
                    setTextIfNotEmpty(viewBinding.tvStatus, record.getStatus());
                    setTextIfNotEmpty(viewBinding.tvTime, record.getTime());
                    setTextIfNotEmpty(viewBinding.tvType, record.getType());
                    setTextIfNotEmpty(viewBinding.tvTransferMoney, record.getTransferMoney());
                    setTextIfNotEmpty(viewBinding.tvBank, record.getBank());

                    // 配置开启且转账原因非空时显示转账原因
                    if(RzrqConfig.getInstance().showTransferReason && !TextUtils.isEmpty(record.getReason())){
                        viewBinding.llReason.setVisibility(View.VISIBLE);
                        setTextIfNotEmpty(viewBinding.tvReason, record.getReason());
                    } else {
                        viewBinding.llReason.setVisibility(View.GONE);
                    }

                    // The type decides the amount's sign and color, after setTextIfNotEmpty has
                    // already set the plain amount.
                    String type = record.getType();
                    if (type != null) {
                        switch (type) {
                            case "银行转证券":
                                // Bank-to-securities amounts get a plus sign and red, so "100.00"
                                // shows as "+100.00"; securities-to-bank keeps its text and turns
                                // blue.
                                viewBinding.tvTransferMoney.setText("+" + record.getTransferMoney());
                                viewBinding.tvTransferMoney.setTextColor(ThemeManager.getColor(RZRQTransferResultsQueryPage.this.getContext(), R.color.hxui_text_color_standard_red));
                                break;
                            case "证券转银行":
                                viewBinding.tvTransferMoney.setTextColor(ThemeManager.getColor(RZRQTransferResultsQueryPage.this.getContext(), R.color.hxui_text_color_standard_blue));
                                break;
                            default:
                                viewBinding.tvTransferMoney.setTextColor(ThemeManager.getColor(RZRQTransferResultsQueryPage.this.getContext(), R.color.hx_base_text_dark_color));
                                break;
                        }
                    } else {
                        viewBinding.tvTransferMoney.setTextColor(ThemeManager.getColor(RZRQTransferResultsQueryPage.this.getContext(), R.color.hx_base_text_dark_color));
                    }


                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //发送请求
        getViewModel().requestTransferRecord();

        //红点显示判断逻辑
        int hasClickTimes = spUtils.getIntOrDefault("sp_key_rzrq_yzzz_chaxun_lszzjl_is_show_red_point",0);
        if (hasClickTimes == 0) {
            ImageView tvRedPoint = getViewBinding().tvRedPoint;//红点布局
            tvRedPoint.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreateView() {
        super.onCreateView();

        // Initialize SharedPreferences
        spUtils = SharedPrefsHelper.getInstance("sp_weituo_transfer");

        // Initialize UI components
        initView();

        // Bound to this page's lifecycle, so updates arrive only while the page is active.
        getViewModel().getTransferRecordInfo$library_release().observe(this, new Observer<TransferRecordInfo>() {
            @Override
            public void onChanged(TransferRecordInfo transferRecordInfo) {
                // 如果 transferRecordInfo 为 null，显示 "暂无数据"
                if (transferRecordInfo == null) {
                    getViewBinding().rvTransferRecord.setVisibility(View.GONE);
                    getViewBinding().llNoData.setVisibility(View.VISIBLE);
                } else {
                    // 先判空，再判断列表的size是否大于0
                    int total = transferRecordInfo.getRecordList() != null ? transferRecordInfo.getRecordList().size() : 0;
                    if (total > 0) {
                        // 显示 RecyclerView
                        getViewBinding().rvTransferRecord.setVisibility(View.VISIBLE);
                        getViewBinding().llNoData.setVisibility(View.GONE);

                        // 更新列表（按时间倒序）
                        setTransferRecordList(CollectionsKt.sortedWith(transferRecordInfo.getRecordList(), new TransferTimeComparator()));
                        transferRecordAdapter.notifyDataSetChanged();
                    } else {
                        // 显示 "暂无数据"
                        getViewBinding().rvTransferRecord.setVisibility(View.GONE);
                        getViewBinding().llNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Read by the adapter on each count and bind; null before the first non-empty result.
     */
    public final List<TransferRecordInfo.Record> getTransferRecordList() {
        return this.transferRecordList;
    }

    public final void setTransferRecordList(List<TransferRecordInfo.Record> list) {
        this.transferRecordList = list;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
