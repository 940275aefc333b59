package com.evtanix.component.base.page.query;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;

import unnamed.DateUtil;
import kotlin.Deprecated;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import unnamed.ToastUtil;

@Deprecated(message = "后续不再维护,请使用BaseTimeQueryPage2进行替换")
@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\t\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0014\b'\u0018\0*\b\b\0\u0010\u0002*\u00020\u0001*\b\b\u0001\u0010\u0004*\u00020\u00032\u000e\u0012\u0004\u0012\u00028\0\u0012\u0004\u0012\u00028\u00010\u00052\u00020\u0006B\u0007\u00a2\u0006\u0004\b4\u0010\u0012J\u0017\u0010\n\u001a\u00020\t2\u0006\u0010\b\u001a\u00020\u0007H\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ\u001f\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\f\u001a\u00020\u00072\u0006\u0010\r\u001a\u00020\u0007H\u0002\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u000f\u0010\u0011\u001a\u00020\tH\u0016\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u001f\u0010\u0016\u001a\u00020\t2\u0006\u0010\u0014\u001a\u00020\u00132\u0006\u0010\u0015\u001a\u00020\u0013H\u0016\u00a2\u0006\u0004\b\u0016\u0010\u0017J\u001f\u0010\u0018\u001a\u00020\t2\u0006\u0010\u0014\u001a\u00020\u00132\u0006\u0010\u0015\u001a\u00020\u0013H\u0016\u00a2\u0006\u0004\b\u0018\u0010\u0017J/\u0010\u0019\u001a\u00020\t2\u0006\u0010\u0014\u001a\u00020\u00132\u0006\u0010\u0015\u001a\u00020\u00132\u0006\u0010\f\u001a\u00020\u00072\u0006\u0010\r\u001a\u00020\u0007H&\u00a2\u0006\u0004\b\u0019\u0010\u001aJ/\u0010\u001b\u001a\u00020\t2\u0006\u0010\u0014\u001a\u00020\u00132\u0006\u0010\u0015\u001a\u00020\u00132\u0006\u0010\f\u001a\u00020\u00072\u0006\u0010\r\u001a\u00020\u0007H&\u00a2\u0006\u0004\b\u001b\u0010\u001aJ\u000f\u0010\u001d\u001a\u00020\u001cH&\u00a2\u0006\u0004\b\u001d\u0010\u001eJ\u000f\u0010\u001f\u001a\u00020\u0013H\u0016\u00a2\u0006\u0004\b\u001f\u0010 J\u000f\u0010\"\u001a\u00020!H\u0016\u00a2\u0006\u0004\b\"\u0010#J\u0017\u0010%\u001a\u00020\t2\u0006\u0010$\u001a\u00020\u001cH\u0016\u00a2\u0006\u0004\b%\u0010&J\r\u0010'\u001a\u00020\u0007\u00a2\u0006\u0004\b'\u0010(J\r\u0010)\u001a\u00020\u0007\u00a2\u0006\u0004\b)\u0010(J\u0015\u0010*\u001a\u00020\t2\u0006\u0010\f\u001a\u00020\u0007\u00a2\u0006\u0004\b*\u0010\u000bJ\u0015\u0010+\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\u0007\u00a2\u0006\u0004\b+\u0010\u000bJ\u001d\u0010.\u001a\u00020\t2\u0006\u0010,\u001a\u00020\u00132\u0006\u0010-\u001a\u00020\u0013\u00a2\u0006\u0004\b.\u0010\u0017J\u001f\u0010/\u001a\u00020!2\u0006\u0010\f\u001a\u00020\u00072\u0006\u0010\r\u001a\u00020\u0007H\u0016\u00a2\u0006\u0004\b/\u00100J\u001f\u00102\u001a\u00020\t2\u0006\u00101\u001a\u00020\u00072\u0006\u0010\r\u001a\u00020\u0007H\u0016\u00a2\u0006\u0004\b2\u00103\u00a8\u00065"},
   d2 = {"Lcom/evtanix/component/base/page/query/BaseTimeQueryPage;", "Landroidx/viewbinding/ViewBinding;", "VB", "Lcom/evtanix/component/base/page/query/BaseQueryViewModel;", "VM", "Lcom/evtanix/component/base/page/query/BaseQueryPage;", "Lcp1;", "", "msg", "La85;", "q2", "(Ljava/lang/String;)V", "startTime", "endTime", "", "e2", "(Ljava/lang/String;Ljava/lang/String;)J", "y0", "()V", "", "startRow", "rowCount", "U1", "(II)V", "h", "l2", "(IILjava/lang/String;Ljava/lang/String;)V", "m2", "Ldp1;", "i2", "()Ldp1;", "g2", "()I", "", "k2", "()Z", "timeView", "j2", "(Ldp1;)V", "h2", "()Ljava/lang/String;", "f2", "p2", "n2", "startOffset", "endOffset", "o2", "c", "(Ljava/lang/String;Ljava/lang/String;)Z", "starTime", "H", "(Ljava/lang/String;Ljava/lang/String;)V", "<init>", "component_base_release"},
   k = 1,
   mv = {1, 4, 1}
)
public abstract class BaseTimeQueryPage<VB extends ViewBinding, VM extends BaseQueryViewModel>
        extends BaseQueryPage<VB, VM> implements ITimeChangeListener {
   private final long daysBetween(String startTime, String endTime) {
      long startDay = DateUtil.stringToMillis(startTime, "yyyyMMdd");
      long endDay = DateUtil.stringToMillis(endTime, "yyyyMMdd");
      return (endDay - startDay) / (24 * 60 * 60 * 1000);
   }

   private final void showToast(String msg) {
      ToastUtil.makeText(this.getContext(), msg, 4000, 0, 17, 0).show();
   }

   @Override
   public void onTimeChanged(@NotNull String starTime, @NotNull String endTime) {
      Intrinsics.checkNotNullParameter(starTime, "starTime");
      Intrinsics.checkNotNullParameter(endTime, "endTime");
      this.refresh();
   }

   @Override
   public void onRequestData(int startRow, int rowCount) {
      this.requestData(startRow, rowCount, this.getQueryStartTime(), this.getQueryEndTime());
   }

   @Override
   public boolean checkTimeRange(@NotNull String startTime, @NotNull String endTime) {
      Intrinsics.checkNotNullParameter(startTime, "startTime");
      Intrinsics.checkNotNullParameter(endTime, "endTime");
      if (!this.isTimeCheckEnabled()) {
         return true;
      }
      try {
         String today = DateUtil.getDateToString();
         Intrinsics.checkNotNullExpressionValue(today, "DateUtil.getDateToString()");
         int todayInt = Integer.parseInt(today);
         int startTimeInt = Integer.parseInt(startTime);
         int endTimeInt = Integer.parseInt(endTime);
         if (startTimeInt > todayInt || endTimeInt > todayInt) {
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            String error = context.getResources().getString(R.string.hx_base_check_time_error1);
            Intrinsics.checkNotNullExpressionValue(error, "context.resources.getStr…x_base_check_time_error1)");
            this.showToast(error);
            return false;
         }

         if (startTimeInt > endTimeInt) {
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            String error = context.getResources().getString(R.string.hx_base_check_time_error2);
            Intrinsics.checkNotNullExpressionValue(error, "context.resources.getStr…x_base_check_time_error2)");
            this.showToast(error);
            return false;
         }

         int maxQueryDays = this.getMaxQueryDays();
         if (maxQueryDays >= 0 && this.daysBetween(startTime, endTime) > maxQueryDays) {
            this.showToast("查询日期不得超过" + maxQueryDays + "天");
            return false;
         }
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }

      return true;
   }

   @NotNull
   public final String getQueryEndTime() {
      return this.getTimeView().getEndTime();
   }

   public int getMaxQueryDays() {
      return -1;
   }

   @Override
   public void onRequestMoreData(int startRow, int rowCount) {
      this.requestMoreData(startRow, rowCount, this.getQueryStartTime(), this.getQueryEndTime());
   }

   @NotNull
   public abstract ITimeView getTimeView();

   public void initTimeView(@NotNull ITimeView timeView) {
      Intrinsics.checkNotNullParameter(timeView, "timeView");
      timeView.setQueryTime(-6, 0);
   }

   public boolean isTimeCheckEnabled() {
      return true;
   }

   public abstract void requestData(int startRow, int rowCount, @NotNull String startTime, @NotNull String endTime);

   public abstract void requestMoreData(int startRow, int rowCount, @NotNull String startTime, @NotNull String endTime);

   @NotNull
   public final String getQueryStartTime() {
      return this.getTimeView().getStartTime();
   }

   public final void setQueryTime(int startOffset, int endOffset) {
      this.getTimeView().setQueryTime(startOffset, endOffset);
   }

   public final void setQueryStartTime(@NotNull String startTime) {
      Intrinsics.checkNotNullParameter(startTime, "startTime");
      this.getTimeView().setStartTime(startTime);
   }

   public final void setQueryEndTime(@NotNull String endTime) {
      Intrinsics.checkNotNullParameter(endTime, "endTime");
      this.getTimeView().setEndTime(endTime);
   }

   @Override
   public void initView() {
      super.initView();
      this.initTimeView(this.getTimeView());
      this.getTimeView().setTimeChangeListener(this);
   }
}
