package com.evtanix.component.base.page.query.v2;

import android.content.Context;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.component.base.page.query.BaseQueryViewModel;

import unnamed.DateUtil;
import com.evtanix.component.base.page.query.ITimeChangeListener;
import com.evtanix.component.base.page.query.ITimeView;
import org.jetbrains.annotations.NotNull;
import unnamed.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = {"\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0015\b&\u0018\0*\b\b\0\u0010\u0002*\u00020\u0001*\b\b\u0001\u0010\u0004*\u00020\u00032\u000e\u0012\u0004\u0012\u00028\0\u0012\u0004\u0012\u00028\u00010\u00052\u00020\u0006B\u0007¢\u0006\u0004\b2\u0010\u000fJ\u001f\u0010\u000b\u001a\u00020\n2\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\t\u001a\u00020\u0007H\u0002¢\u0006\u0004\b\u000b\u0010\fJ\u000f\u0010\u000e\u001a\u00020\rH\u0016¢\u0006\u0004\b\u000e\u0010\u000fJ\u001f\u0010\u0013\u001a\u00020\r2\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\u0010H\u0016¢\u0006\u0004\b\u0013\u0010\u0014J\u001f\u0010\u0015\u001a\u00020\r2\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\u0010H\u0016¢\u0006\u0004\b\u0015\u0010\u0014J/\u0010\u0016\u001a\u00020\r2\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\u00102\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\t\u001a\u00020\u0007H&¢\u0006\u0004\b\u0016\u0010\u0017J/\u0010\u0018\u001a\u00020\r2\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\u00102\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\t\u001a\u00020\u0007H&¢\u0006\u0004\b\u0018\u0010\u0017J\u000f\u0010\u001a\u001a\u00020\u0019H&¢\u0006\u0004\b\u001a\u0010\u001bJ\u000f\u0010\u001c\u001a\u00020\u0010H\u0016¢\u0006\u0004\b\u001c\u0010\u001dJ\u000f\u0010\u001f\u001a\u00020\u001eH\u0016¢\u0006\u0004\b\u001f\u0010 J\u0017\u0010\"\u001a\u00020\r2\u0006\u0010!\u001a\u00020\u0019H\u0016¢\u0006\u0004\b\"\u0010#J\r\u0010$\u001a\u00020\u0007¢\u0006\u0004\b$\u0010%J\r\u0010&\u001a\u00020\u0007¢\u0006\u0004\b&\u0010%J\u0015\u0010'\u001a\u00020\r2\u0006\u0010\b\u001a\u00020\u0007¢\u0006\u0004\b'\u0010(J\u0015\u0010)\u001a\u00020\r2\u0006\u0010\t\u001a\u00020\u0007¢\u0006\u0004\b)\u0010(J\u001d\u0010,\u001a\u00020\r2\u0006\u0010*\u001a\u00020\u00102\u0006\u0010+\u001a\u00020\u0010¢\u0006\u0004\b,\u0010\u0014J\u001f\u0010-\u001a\u00020\u001e2\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\t\u001a\u00020\u0007H\u0016¢\u0006\u0004\b-\u0010.J\u001f\u00100\u001a\u00020\r2\u0006\u0010/\u001a\u00020\u00072\u0006\u0010\t\u001a\u00020\u0007H\u0016¢\u0006\u0004\b0\u00101¨\u00063"}, d2 = {"Lcom/evtanix/component/base/page/query/v2/BaseTimeQueryPage2;", "Landroidx/viewbinding/ViewBinding;", "VB", "Lcom/evtanix/component/base/page/query/BaseQueryViewModel;", "VM", "Lcom/evtanix/component/base/page/query/v2/BaseQueryPage2;", "Lcp1;", "", "startTime", "endTime", "", "P1", "(Ljava/lang/String;Ljava/lang/String;)J", "La85;", "y0", "()V", "", "startRow", "rowCount", "L1", "(II)V", "h", "W1", "(IILjava/lang/String;Ljava/lang/String;)V", "X1", "Ldp1;", "T1", "()Ldp1;", "R1", "()I", "", "V1", "()Z", "timeView", "U1", "(Ldp1;)V", "S1", "()Ljava/lang/String;", "Q1", "a2", "(Ljava/lang/String;)V", "Y1", "startOffset", "endOffset", "Z1", "c", "(Ljava/lang/String;Ljava/lang/String;)Z", "starTime", "H", "(Ljava/lang/String;Ljava/lang/String;)V", "<init>", "component_base_release"}, k = 1, mv = {1, 4, 1})
public abstract class BaseTimeQueryPage2<VB extends ViewBinding, VM extends BaseQueryViewModel> extends BaseQueryPage2<VB, VM> implements ITimeChangeListener {
    // Whole days between two yyyyMMdd dates
    private final long getDaysBetween(String startTime, String endTime) {
        long start = DateUtil.parseDateToMillis(startTime, "yyyyMMdd");
        long end = DateUtil.parseDateToMillis(endTime, "yyyyMMdd");
        return (end - start) / ((long) 86400000);
    }

    @Override
    public void onTimeChanged(@NotNull String starTime, @NotNull String endTime) {
        Intrinsics.checkNotNullParameter(starTime, "starTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        loadFirstPage();
    }

    @Override
    public void loadData(int startRow, int rowCount) {
        requestTimeData(startRow, rowCount, getStartTime(), getEndTime());
    }

    @NotNull
    public final String getEndTime() {
        return getTimeView().getEndTime();
    }

    public int getMaxQueryDays() {
        return -1;
    }

    @NotNull
    public final String getStartTime() {
        return getTimeView().getStartTime();
    }

    @NotNull
    public abstract ITimeView getTimeView();

    public void initTimeView(@NotNull ITimeView timeView) {
        Intrinsics.checkNotNullParameter(timeView, "timeView");
        timeView.setQueryTime(-6, 0);
    }

    public boolean isCheckTimeEnabled() {
        return true;
    }

    public abstract void requestTimeData(int startRow, int rowCount, @NotNull String startTime, @NotNull String endTime);

    public abstract void requestMoreTimeData(int startRow, int rowCount, @NotNull String startTime, @NotNull String endTime);

    public final void setEndTime(@NotNull String endTime) {
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        getTimeView().setEndTime(endTime);
    }

    public final void setQueryTime(int startOffset, int endOffset) {
        getTimeView().setQueryTime(startOffset, endOffset);
    }

    public final void setStartTime(@NotNull String startTime) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        getTimeView().setStartTime(startTime);
    }

    @Override
    public boolean checkTimeRange(@NotNull String startTime, @NotNull String endTime) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        if (!isCheckTimeEnabled()) {
            return true;
        }
        try {
            String now = DateUtil.getDateToString();
            Intrinsics.checkNotNullExpressionValue(now, "DateUtil.getDateToString()");
            Integer today = Integer.valueOf(Integer.parseInt(now));
            Integer start = Integer.valueOf(Integer.parseInt(startTime));
            Integer end = Integer.valueOf(Integer.parseInt(endTime));
            if (start.intValue() > today.intValue() || end.intValue() > today.intValue()) {
                Context toastContext = getContext();
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                Toast.makeText(toastContext, context.getResources().getString(R.string.hx_base_check_time_error1), Toast.LENGTH_SHORT).show();
                return false;
            } else if (start.intValue() > end.intValue()) {
                Context toastContext = getContext();
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                Toast.makeText(toastContext, context.getResources().getString(R.string.hx_base_check_time_error2), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                int maxDays = getMaxQueryDays();
                if (maxDays >= 0 && getDaysBetween(startTime, endTime) > ((long) maxDays)) {
                    Toast.makeText(getContext(), "查询日期不得超过" + maxDays + "天", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void loadMoreData(int startRow, int rowCount) {
        requestMoreTimeData(startRow, rowCount, getStartTime(), getEndTime());
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        initTimeView(getTimeView());
        getTimeView().setTimeChangeListener(this);
    }
}
