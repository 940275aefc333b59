package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.yidong.YidongStockInfo;

import java.util.List;
import java.util.Map;

import kotlin.Metadata;
import kotlin.text.StringsKt__StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;

@Metadata(bv = {1, 0, 3}, d1 = {"\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010$\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b!\u0010\u0017J\u0019\u0010\u0005\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0004\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u000f\u0010\b\u001a\u00020\u0007H\u0014\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\n\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\n\u0010\u000bJ\u000f\u0010\f\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\f\u0010\u000bJ5\u0010\u0014\u001a\u00020\u00132\f\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u000e0\r2\u0018\u0010\u0012\u001a\u0014\u0012\u0010\u0012\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u000e0\u00110\u0010\u00a2\u0006\u0004\b\u0014\u0010\u0015J\r\u0010\u0016\u001a\u00020\u0013\u00a2\u0006\u0004\b\u0016\u0010\u0017R\u0016\u0010\u001a\u001a\u00020\u00038\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u0018\u0010\u0019R\u0018\u0010\u001e\u001a\u0004\u0018\u00010\u001b8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001c\u0010\u001dR\u0016\u0010 \u001a\u00020\u00038\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001f\u0010\u0019\u00a8\u0006\""}, d2 = {"Lk20;", "Lg20;", "Lb20;", "", "json", "j", "(Ljava/lang/String;)Lb20;", "", "d", "()I", "c", "()Ljava/lang/String;", "h", "", "Lcom/evtanix/android/component/yidong/YidongStockInfo;", "stocks", "Lwp4;", "", "callback", "La85;", "k", "(Ljava/util/List;Lwp4;)V", "l", "()V", "k4", "Ljava/lang/String;", "TAG", "Lxm;", "m4", "Lxm;", "mRealTimeStockData", "l4", "REQ_KEY_SELECTION_REAL", "<init>", "app_officalQsRelease"}, k = 1, mv = {1, 4, 2})
public final class StockSelectionDataClient extends BaseDataClient<StockSelectionResult> {
    private final String TAG = "StockSelectionDataClient";
    private String reqKeySelectionReal = "dpjjyd_stock";
    private RealTimeStockData mRealTimeStockData;

    @Override
    public int getRequestType() {
        return 61;
    }

    @Override
    @NotNull
    public String getReqKey() {
        return this.reqKeySelectionReal;
    }

    @Override
    @NotNull
    public String getTag() {
        return this.TAG;
    }

    @Override
    @Nullable
    public StockSelectionResult parse(@NotNull String str) throws JSONException {
        StockSelectionResult stockSelectionResult = null;
        if (!TextUtils.isEmpty(str)) {
            String content;
            // A JSON array carries the result in its first element
            if (zm5.u2(StringsKt__StringsKt.Q5(str).toString(), "[", false, 2, null)) {
                JSONArray jSONArray = new JSONArray(str);
                if (jSONArray.length() > 0) {
                    content = jSONArray.get(0).toString();
                } else {
                    Logger2.error("AM_DP_BID", this.TAG + "_parse(): json array length <= 0, json text is : " + str);
                    content = null;
                }
            } else {
                content = str;
            }
            if (content != null) {
                stockSelectionResult = (StockSelectionResult) JsonParser.fromJson(content, StockSelectionResult.class);
                if (stockSelectionResult == null) {
                    Logger2.error("AM_DP_BID", this.TAG + "_parse(): result null, the origin string is : " + str);
                }
            }
        }
        return stockSelectionResult;
    }

    public final void requestStockPrice(@NotNull List<? extends YidongStockInfo> list, @NotNull wp4<Map<String, YidongStockInfo>> callback) {
        if (this.mRealTimeStockData == null) {
            this.mRealTimeStockData = new RealTimeStockData(2453);
        }
        RealTimeStockData realTimeStockData = this.mRealTimeStockData;
        realTimeStockData.query((List<YidongStockInfo>) list).Z3(ap4.c()).subscribe(callback, new wp4<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                Logger2.error("AM_DP_BID", TAG + "_requstStockPrice(): exception with -> " + e);
            }
        });
    }

    public final void cancelRequest() {
        RealTimeStockData realTimeStockData = this.mRealTimeStockData;
        if (realTimeStockData != null) {
            realTimeStockData.cancel();
        }
    }
}
