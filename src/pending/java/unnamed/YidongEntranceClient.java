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

@Metadata(bv = {1, 0, 3}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010$\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b!\u0010\u0017J\u0019\u0010\u0005\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0004\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u000f\u0010\u0007\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\n\u001a\u00020\tH\u0014\u00a2\u0006\u0004\b\n\u0010\u000bJ\u000f\u0010\f\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\f\u0010\bJ5\u0010\u0014\u001a\u00020\u00132\f\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u000e0\r2\u0018\u0010\u0012\u001a\u0014\u0012\u0010\u0012\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u000e0\u00110\u0010\u00a2\u0006\u0004\b\u0014\u0010\u0015J\r\u0010\u0016\u001a\u00020\u0013\u00a2\u0006\u0004\b\u0016\u0010\u0017R\u0016\u0010\u001a\u001a\u00020\u00038\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u0018\u0010\u0019R\u0018\u0010\u001e\u001a\u0004\u0018\u00010\u001b8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001c\u0010\u001dR\u0016\u0010 \u001a\u00020\u00038\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u001f\u0010\u0019\u00a8\u0006\"", d2 = {"Lj20;", "Lg20;", "Lf20;", "", "json", "j", "(Ljava/lang/String;)Lf20;", "c", "()Ljava/lang/String;", "", "d", "()I", "h", "", "Lcom/evtanix/android/component/yidong/YidongStockInfo;", "stocks", "Lwp4;", "", "callback", "La85;", "k", "(Ljava/util/List;Lwp4;)V", "l", "()V", "l4", "Ljava/lang/String;", "REQ_KEY_ENTRANCE_REAL", "Lxm;", "m4", "Lxm;", "mRealTimeStockData", "k4", "TAG", "<init>", "app_officalQsRelease"}, k = 1, mv = {1, 4, 2})
public final class YidongEntranceClient extends BaseYidongClient<EntranceData> {
    private final String TAG = "EntranceDataClient";
    private final String REQ_KEY_ENTRANCE_REAL = "dpjjyd_entrance";
    private RealTimeStockData mRealTimeStockData;

    public static final String tagOf(YidongEntranceClient client) {
        return client.TAG;
    }

    @Override
    @Nullable
    public EntranceData parse(@NotNull String json) throws JSONException {
        mh5.p(json, "json");
        EntranceData result;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String trimmed = StringsKt__StringsKt.Q5(json).toString();
        if (zm5.u2(trimmed, "[", false, 2, null)) {
            JSONArray array = new JSONArray(json);
            if (array.length() > 0) {
                json = array.get(0).toString();
            } else {
                Logger2.log("AM_DP_BID", TAG + "_parse(): json array length <= 0, json text is : " + json);
                return null;
            }
        }
        if (json == null) {
            return null;
        }
        result = JsonParser.fromJson(json, EntranceData.class);
        if (result == null) {
            Logger2.log("AM_DP_BID", TAG + "_parse(): result null, the origin string is : " + json);
        }
        return result;
    }

    public final void requestStockPrice(@NotNull List<? extends YidongStockInfo> stocks, @NotNull wp4<Map<String, YidongStockInfo>> callback) {
        mh5.p(stocks, "stocks");
        mh5.p(callback, "callback");
        if (this.mRealTimeStockData == null) {
            this.mRealTimeStockData = new RealTimeStockData();
        }
        RealTimeStockData realTimeStockData = this.mRealTimeStockData;
        mh5.m(realTimeStockData);
        realTimeStockData.requestStocks((List<YidongStockInfo>) stocks).Z3(ap4.c()).D5(callback, new wp4<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                Logger2.log("AM_DP_BID", YidongEntranceClient.tagOf(YidongEntranceClient.this) + "_requstStockPrice(): exception with -> " + throwable);
            }
        });
    }

    public final void stopRealTimeData() {
        RealTimeStockData realTimeStockData = this.mRealTimeStockData;
        if (realTimeStockData != null) {
            realTimeStockData.setRunning(false);
        }
    }

    @Override // unnamed.BaseYidongClient
    public int getRefreshInterval() {
        return 10;
    }

    @Override // unnamed.BaseYidongClient
    @NotNull
    public String getTag() {
        return this.TAG;
    }

    @Override // unnamed.BaseYidongClient
    @NotNull
    public String getRequestKey() {
        return this.REQ_KEY_ENTRANCE_REAL;
    }
}
