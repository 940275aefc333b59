package com.evtanix.component.wt.bankstocktransfer.query.multibank;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.evtanix.component.wt.bankstocktransfer.databinding.PageWtBankstocktransferMultiBankFlowQueryBinding;
import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.ParamStore;
import unnamed.FrameIntent;
import unnamed.SharedPrefsHelper;
import unnamed.RzrqConfig;
import unnamed.ThemeColorResolver;
import unnamed.TransferRecordInfo;

@Metadata(bv = {1, 0, 3}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\b\b\0\u0018\0 '2\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001:\u0002()B\u0007\u00a2\u0006\u0004\b&\u0010\u0006J\u000f\u0010\u0005\u001a\u00020\u0004H\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u000f\u0010\u0007\u001a\u00020\u0004H\u0002\u00a2\u0006\u0004\b\u0007\u0010\u0006J\u000f\u0010\b\u001a\u00020\u0004H\u0002\u00a2\u0006\u0004\b\b\u0010\u0006J+\u0010\u000f\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\t2\b\u0010\f\u001a\u0004\u0018\u00010\u000b2\b\u0010\u000e\u001a\u0004\u0018\u00010\rH\u0002\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u0019\u0010\u0011\u001a\u00020\r2\b\u0010\u000e\u001a\u0004\u0018\u00010\rH\u0002\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u000f\u0010\u0013\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\u0013\u0010\u0006J\u000f\u0010\u0014\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\u0014\u0010\u0006R\u0016\u0010\u0018\u001a\u00020\u00158\u0002@\u0002X\u0082.\u00a2\u0006\u0006\n\u0004\b\u0016\u0010\u0017R*\u0010!\u001a\n\u0012\u0004\u0012\u00020\u001a\u0018\u00010\u00198\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u001b\u0010\u001c\u001a\u0004\b\u001d\u0010\u001e\"\u0004\b\u001f\u0010 R\u001a\u0010%\u001a\u00060\"R\u00020\08\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b#\u0010$\u00a8\u0006*", d2 = {"Lcom/evtanix/component/wt/bankstocktransfer/query/multibank/MultiBankTransferFlowQueryPage;", "Lcom/evtanix/component/base/mvvm/BaseMvvmPage;", "Lcom/evtanix/component/wt/bankstocktransfer/databinding/PageWtBankstocktransferMultiBankFlowQueryBinding;", "Lcom/evtanix/component/wt/bankstocktransfer/query/multibank/MultiBankTransferFlowQueryViewModel;", "La85;", "D1", "()V", "C1", "B1", "Landroid/widget/TextView;", "tv", "", "value", "", "color", "E1", "(Landroid/widget/TextView;Ljava/lang/String;Ljava/lang/Integer;)V", "z1", "(Ljava/lang/Integer;)I", "y0", "A0", "Lse3;", "N4", "Lse3;", "spUtils", "", "Lzv1$b;", "O4", "Ljava/util/List;", "A1", "()Ljava/util/List;", "F1", "(Ljava/util/List;)V", "transferRecordList", "Lcom/evtanix/component/wt/bankstocktransfer/query/multibank/MultiBankTransferFlowQueryPage$b;", "P4", "Lcom/evtanix/component/wt/bankstocktransfer/query/multibank/MultiBankTransferFlowQueryPage$b;", "transferRecordAdapter", "<init>", "R4", "a", "b", "library_release"}, k = 1, mv = {1, 4, 1})
public final class MultiBankTransferFlowQueryPage extends BaseMvvmPage<PageWtBankstocktransferMultiBankFlowQueryBinding, MultiBankTransferFlowQueryViewModel> {
    @NotNull
    public static final Companion Companion = new Companion(null);
    private static final int UPLIMIT_CLICK_COUNT_SHOW_RECORD_TIP = 2;
    private SharedPrefsHelper spUtils;
    private final TransferRecordAdapter transferRecordAdapter = new TransferRecordAdapter();
    @Nullable
    private List<? extends TransferRecordInfo.Record> transferRecordList;

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u001a\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0082\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u000b\u0010\fJ\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\t\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\t\u0010\n\u00a8\u0006\r", d2 = {"com/evtanix/component/wt/bankstocktransfer/query/multibank/MultiBankTransferFlowQueryPage$b", "Lcom/evtanix/component/wt/bankstocktransfer/ViewBindingAdapter;", "Lcom/evtanix/component/wt/bankstocktransfer/databinding/HxWtBankstocktransferRecordItemBinding;", "viewBinding", "", "position", "La85;", "r", "(Lcom/evtanix/component/wt/bankstocktransfer/databinding/HxWtBankstocktransferRecordItemBinding;I)V", "getItemCount", "()I", "<init>", "(Lcom/evtanix/component/wt/bankstocktransfer/query/multibank/MultiBankTransferFlowQueryPage;)V", "library_release"}, k = 1, mv = {1, 4, 1})
    public final class TransferRecordAdapter extends ViewBindingAdapter<HxWtBankstocktransferRecordItemBinding> {
        public TransferRecordAdapter() {
        }

        @Override
        public int getItemCount() {
            List<TransferRecordInfo.Record> records = MultiBankTransferFlowQueryPage.this.getTransferRecordList();
            if (records != null) {
                return records.size();
            }
            return 0;
        }

        @Override
        public void bindItem(@NotNull HxWtBankstocktransferRecordItemBinding viewBinding, int position) {
            Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
            List<TransferRecordInfo.Record> records = MultiBankTransferFlowQueryPage.this.getTransferRecordList();
            if (records != null) {
                TransferRecordInfo.Record record = records.get(position);
                if (record != null) {
                    if (RzrqConfig.getInstance().showTransferReason && !TextUtils.isEmpty(record.getReason())) {
                        View llReason = viewBinding.llReason;
                        Intrinsics.checkNotNullExpressionValue(llReason, "viewBinding.llReason");
                        llReason.setVisibility(View.VISIBLE);
                        HXUITextView tvReason = viewBinding.tvReason;
                        Intrinsics.checkNotNullExpressionValue(tvReason, "viewBinding.tvReason");
                        MultiBankTransferFlowQueryPage.this.setItemText(tvReason, record.getReason(), record.getReasonColor());
                    } else {
                        viewBinding.llReason.setVisibility(View.GONE);
                    }
                    HXUIAutoAdaptContentTextView tvStatus = viewBinding.tvStatus;
                    Intrinsics.checkNotNullExpressionValue(tvStatus, "viewBinding.tvStatus");
                    MultiBankTransferFlowQueryPage.this.setItemText(tvStatus, record.getStatus(), record.getStatusColor());
                    HXUIAutoAdaptContentTextView tvTime = viewBinding.tvTime;
                    Intrinsics.checkNotNullExpressionValue(tvTime, "viewBinding.tvTime");
                    MultiBankTransferFlowQueryPage.this.setItemText(tvTime, record.getTime(), record.getTimeColor());
                    HXUIAutoAdaptContentTextView tvType = viewBinding.tvType;
                    Intrinsics.checkNotNullExpressionValue(tvType, "viewBinding.tvType");
                    MultiBankTransferFlowQueryPage.this.setItemText(tvType, record.getType(), record.getTypeColor());
                    HXUIAutoAdaptContentTextView tvTransferMoney = viewBinding.tvTransferMoney;
                    Intrinsics.checkNotNullExpressionValue(tvTransferMoney, "viewBinding.tvTransferMoney");
                    MultiBankTransferFlowQueryPage.this.setItemText(tvTransferMoney, record.getMoney(), record.getMoneyColor());
                    HXUIAutoAdaptContentTextView tvBank = viewBinding.tvBank;
                    Intrinsics.checkNotNullExpressionValue(tvBank, "viewBinding.tvBank");
                    MultiBankTransferFlowQueryPage.this.setItemText(tvBank, record.getBank(), record.getBankColor());
                    String type = record.getType();
                    if (type != null) {
                        int hashCode = type.hashCode();
                        if (hashCode != -655385461) {
                            if (hashCode == 1933693229 && type.equals("银行转证券")) {
                                String money = record.getMoney();
                                TextView moneyView = viewBinding.tvTransferMoney;
                                Intrinsics.checkNotNullExpressionValue(moneyView, "viewBinding.tvTransferMoney");
                                moneyView.setText("+" + money);
                                viewBinding.tvTransferMoney.setTextColor(ThemeManager.getColor(MultiBankTransferFlowQueryPage.this.getContext(), R.color.hxui_text_color_standard_red));
                                return;
                            }
                        } else if (type.equals("证券转银行")) {
                            viewBinding.tvTransferMoney.setTextColor(ThemeManager.getColor(MultiBankTransferFlowQueryPage.this.getContext(), R.color.hxui_text_color_standard_blue));
                            return;
                        }
                    }
                    viewBinding.tvTransferMoney.setTextColor(ThemeManager.getColor(MultiBankTransferFlowQueryPage.this.getContext(), R.color.hx_base_text_dark_color));
                }
            }
        }
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006R\u0016\u0010\u0003\u001a\u00020\u00028\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0007", d2 = {"com/evtanix/component/wt/bankstocktransfer/query/multibank/MultiBankTransferFlowQueryPage$a", "", "", "UPLIMIT_CLICK_COUNT_SHOW_RECORD_TIP", "I", "<init>", "()V", "library_release"}, k = 1, mv = {1, 4, 1})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Hides the red point and counts the dismissals, up to two.
    private final void hideRedPoint() {
        getViewBinding().tvRedPoint.setVisibility(View.INVISIBLE);
        SharedPrefsHelper helper = this.spUtils;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spUtils");
        }
        int count = helper.getInt("sp_key_weituo_yzzz_chaxun_lszzjl_is_show_red_point");
        if (count < 2) {
            count++;
            SharedPrefsHelper countHelper = this.spUtils;
            if (countHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spUtils");
            }
            countHelper.putInt("sp_key_weituo_yzzz_chaxun_lszzjl_is_show_red_point", count);
        }
    }

    private final void initViewColors() {
        TextView tvDangriLiushui = getViewBinding().tvDangriLiushui;
        Context context = getContext();
        int darkGrey = R.color.hx_base_dark_grey;
        tvDangriLiushui.setTextColor(ThemeManager.getColor(context, darkGrey));
        getViewBinding().tvHistoryTransferRecord.setTextColor(ThemeManager.getColor(getContext(), darkGrey));
        getViewBinding().tvNoData.setTextColor(ThemeManager.getColor(getContext(), R.color.hx_base_text_gray_color));
        LinearLayout llNoData = getViewBinding().llNoData;
        Intrinsics.checkNotNullExpressionValue(llNoData, "viewBinding.llNoData");
        llNoData.setVisibility(View.VISIBLE);
    }

    private final void initView() {
        initViewColors();
        if (RzrqConfig.getInstance().hideTitleContainer) {
            RelativeLayout rlTitleContainer = getViewBinding().rlTitleContainer;
            Intrinsics.checkNotNullExpressionValue(rlTitleContainer, "viewBinding.rlTitleContainer");
            rlTitleContainer.setVisibility(View.GONE);
        }
        TextView tvHistoryTransferRecord = getViewBinding().tvHistoryTransferRecord;
        if (RzrqConfig.getInstance().hideHistoryTransferRecord) {
            tvHistoryTransferRecord.setVisibility(View.INVISIBLE);
            hideRedPoint();
        }
        tvHistoryTransferRecord.setTextColor(ThemeManager.getColor(tvHistoryTransferRecord.getContext(), R.color.hxui_button_bar_text_dark_color));
        tvHistoryTransferRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MultiBankTransferFlowQueryPage.this.hideRedPoint();
                FrameIntent intent = new FrameIntent(1847).putParam(new ParamStore(5, 2907));
                MultiBankTransferFlowQueryPage.this.startFrame(intent);
            }
        });
        RecyclerView rvTransferRecord = getViewBinding().rvTransferRecord;
        Intrinsics.checkNotNullExpressionValue(rvTransferRecord, "viewBinding.rvTransferRecord");
        rvTransferRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recordList = getViewBinding().rvTransferRecord;
        Intrinsics.checkNotNullExpressionValue(recordList, "viewBinding.rvTransferRecord");
        recordList.setAdapter(this.transferRecordAdapter);
    }

    private final void setItemText(TextView tv, String value, Integer color) {
        if (!TextUtils.isEmpty(value)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(value);
            tv.setTextColor(resolveTextColor(color));
        }
    }

    // Values strictly between 0 and 255 go through ThemeColorResolver; anything else uses the default text color.
    private final int resolveTextColor(Integer color) {
        if (color != null) {
            if (color.intValue() <= 0 || color.intValue() >= 255) {
                return ThemeManager.getColor(getContext(), R.color.hx_wt_bankstocktransfer_flow_query_text_color);
            }
            return ThemeColorResolver.INSTANCE.getColor(color.intValue(), getContext());
        }
        return ThemeManager.getColor(getContext(), R.color.hx_wt_bankstocktransfer_flow_query_text_color);
    }

    @Nullable
    public final List<TransferRecordInfo.Record> getTransferRecordList() {
        return (List<TransferRecordInfo.Record>) this.transferRecordList;
    }

    public final void setTransferRecordList(@Nullable List<? extends TransferRecordInfo.Record> list) {
        this.transferRecordList = list;
    }

    @Override
    public void onInitialize() {
        super.onInitialize();
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance("sp_weituo_transfer");
        Intrinsics.checkNotNullExpressionValue(helper, "SPUtils.getInstance(Tran…tants.SP_WEITUO_TRANSFER)");
        this.spUtils = helper;
        initView();
        getViewModel().getTransferRecordInfo$library_release().observe(this, new Observer<TransferRecordInfo>() {
            @Override
            public final void onChanged(TransferRecordInfo info) {
                if (info == null) {
                    ViewGroup rvTransferRecord = MultiBankTransferFlowQueryPage.this.getViewBinding().rvTransferRecord;
                    Intrinsics.checkNotNullExpressionValue(rvTransferRecord, "viewBinding.rvTransferRecord");
                    rvTransferRecord.setVisibility(View.GONE);
                    LinearLayout llNoData = MultiBankTransferFlowQueryPage.this.getViewBinding().llNoData;
                    Intrinsics.checkNotNullExpressionValue(llNoData, "viewBinding.llNoData");
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    List<TransferRecordInfo.Record> list = info.getRecordList();
                    Integer size;
                    if (list != null) {
                        size = list.size();
                    } else {
                        size = null;
                    }
                    Intrinsics.checkNotNull(size);
                    if (size.intValue() > 0) {
                        ViewGroup rvTransferRecord = MultiBankTransferFlowQueryPage.this.getViewBinding().rvTransferRecord;
                        Intrinsics.checkNotNullExpressionValue(rvTransferRecord, "viewBinding.rvTransferRecord");
                        rvTransferRecord.setVisibility(View.VISIBLE);
                        LinearLayout llNoData = MultiBankTransferFlowQueryPage.this.getViewBinding().llNoData;
                        Intrinsics.checkNotNullExpressionValue(llNoData, "viewBinding.llNoData");
                        llNoData.setVisibility(View.GONE);
                        List records = info.getRecordList();
                        Intrinsics.checkNotNull(records);
                        MultiBankTransferFlowQueryPage.this.setTransferRecordList(CollectionsKt.sortedWith(records, new TimeDescComparator<>()));
                        MultiBankTransferFlowQueryPage.this.transferRecordAdapter.notifyDataSetChanged();
                    } else {
                        ViewGroup rvTransferRecord = MultiBankTransferFlowQueryPage.this.getViewBinding().rvTransferRecord;
                        Intrinsics.checkNotNullExpressionValue(rvTransferRecord, "viewBinding.rvTransferRecord");
                        rvTransferRecord.setVisibility(View.GONE);
                        LinearLayout llNoData = MultiBankTransferFlowQueryPage.this.getViewBinding().llNoData;
                        Intrinsics.checkNotNullExpressionValue(llNoData, "viewBinding.llNoData");
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        getViewModel().requestTransferRecord();
        SharedPrefsHelper helper = this.spUtils;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spUtils");
        }
        int count = helper.getIntOrDefault("sp_key_weituo_yzzz_chaxun_lszzjl_is_show_red_point", 0);
        if (count == 0) {
            getViewBinding().tvRedPoint.setVisibility(View.VISIBLE);
        }
    }
}
