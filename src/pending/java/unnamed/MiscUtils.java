package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0016\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u0006\n\0\n\u0002\u0010\u000b\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002JT\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\n26\u0010\f\u001a2\u0012\u0013\u0012\u00110\u0004\u00a2\u0006\f\b\u000e\u0012\b\b\u000f\u0012\u0004\b\b(\u0010\u0012\u0013\u0012\u00110\u0004\u00a2\u0006\f\b\u000e\u0012\b\b\u000f\u0012\u0004\b\b(\u0011\u0012\u0004\u0012\u00020\b0\rH\u0086\b\u00f8\u0001\0J\u000e\u0010\u0012\u001a\u00020\u00042\u0006\u0010\u0013\u001a\u00020\u0004J\u000e\u0010\u0014\u001a\u00020\u00042\u0006\u0010\u0015\u001a\u00020\u0016J\u0006\u0010\u0017\u001a\u00020\u0018R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u0082\u0002\u0007\n\u0005\b\u009920\u0001\u00a8\u0006\u0019", d2 = {"Lcom/evtanix/component/wt/hkstockconnect/Utils;",
        "", "()V", "TAG", "", "mHits", "", "calculateDateInterval", "", "startDayFromToday", "", "endDayFromToday",
        "onResult", "Lkotlin/Function2;", "Lkotlin/ParameterName;", "name", "startDate", "endDate", "formatNumberStr",
        "srcNum", "formatTransactionPrice", "value", "", "isDoubleClick", "", "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class MiscUtils {
    @NotNull
    private static final String TAG = "Utils";

    @NotNull
    public static final MiscUtils INSTANCE = new MiscUtils();

    @NotNull
    private static final long[] lastClickTimes = new long[2];

    private MiscUtils() {}

    public final void calculateDateInterval(int startDayFromToday, int endDayFromToday,
                                            @NotNull yf5<? super String, ? super String, a85> onResult) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());

        c.add(Calendar.DAY_OF_MONTH, startDayFromToday);
        String startDate = dateFormat.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, endDayFromToday - startDayFromToday);
        String endDate = dateFormat.format(c.getTime());
        onResult.invoke(startDate, endDate);
    }

    @NotNull
    public final String formatNumberStr(@NotNull String srcNum) {
        try {
            if (!TextUtils.isEmpty(srcNum)) {
                Double parsed = StringConversions.H0(srcNum);
                double value = parsed == null ? 0.0 : parsed;
                DecimalFormat format = new DecimalFormat("#0.00");
                if (value < 10000) {
                    return format.format(value) + "元";
                } else if (value < 100000000) {
                    return format.format(value / 10000) + "万";
                } else {
                    return format.format(value / 100000000) + "亿";
                }
            }
        } catch (Exception e) {
            // unparsable input falls back to the placeholder below
        }
        return "--";
    }

    @NotNull
    public final String formatTransactionPrice(double value) {
        if (Double.compare(value, 0) == 0) {
            return "0";
        }
        try {
            return new DecimalFormat("#0.000").format(value);
        } catch (IllegalArgumentException e) {
            Logger3.tag(TAG).e(e);
            return "";
        }
    }

    // true when the previous click happened no more than 300 ms ago
    public final boolean isDoubleClick() {
        System.arraycopy(lastClickTimes, 1, lastClickTimes, 0, lastClickTimes.length - 1);
        lastClickTimes[lastClickTimes.length - 1] = SystemClock.uptimeMillis();
        return (lastClickTimes[0] >= (SystemClock.uptimeMillis() - 300));
    }
}
