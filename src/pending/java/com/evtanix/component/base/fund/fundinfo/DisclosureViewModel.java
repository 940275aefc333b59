package com.evtanix.component.base.fund.fundinfo;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.evtanix.lib.utils.Utils;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DownloadListener;
import unnamed.DownloadTask;
import unnamed.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0006\b\0\u0018\0 \u00102\u00020\u0001:\u0001\u0011B\u0007\u00a2\u0006\u0004\b\u000f\u0010\u000bJ\u001f\u0010\t\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\0\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\n\u001a\u00020\u0006H\u0014\u00a2\u0006\u0004\b\n\u0010\u000bR\u0018\u0010\r\u001a\u0004\u0018\u00010\f8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\r\u0010\u000e\u00a8\u0006\u0012"},
   d2 = {"Lcom/evtanix/component/base/fund/fundinfo/DisclosureViewModel;", "Landroidx/lifecycle/ViewModel;", "", "pdfUrl", "Lt13;", "listener", "La85;", "downloadPdf$component_base_release", "(Ljava/lang/String;Lt13;)V", "downloadPdf", "onCleared", "()V", "Lb03;", "task", "Lb03;", "<init>", "Companion", "a", "component_base_release"},
   k = 1,
   mv = {1, 4, 1}
)
public final class DisclosureViewModel extends ViewModel {
   @NotNull
   public static final String PDF_DIR_NAME = "pdf";
   @NotNull
   public static final DisclosureViewModel.Companion Companion = new DisclosureViewModel.Companion(null);
   private DownloadTask task;

   public final void downloadPdf$component_base_release(@NotNull String pdfUrl, @NotNull DownloadListener listener) {
      Intrinsics.checkNotNullParameter(pdfUrl, "pdfUrl");
      Intrinsics.checkNotNullParameter(listener, "listener");
      Application application = Utils.getApp();
      Intrinsics.checkNotNullExpressionValue(application, "Utils.getApp()");
      File cacheDir = application.getCacheDir();
      Intrinsics.checkNotNullExpressionValue(cacheDir, "Utils.getApp().cacheDir");
      String pdfDir = cacheDir.getPath() + File.separator + "pdf";
      String fileName = FileUtils.getFileName(pdfUrl, ".pdf");
      this.task = (new DownloadTask.Builder(pdfUrl, pdfDir, fileName)).build();
      DownloadTask task = this.task;
      if (task != null) {
         task.start(listener);
      }

   }

   @Override
   public void onCleared() {
      super.onCleared();
      DownloadTask task = this.task;
      if (task != null) {
         task.cancel();
      }

   }

   @Metadata(
      bv = {1, 0, 3},
      d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006R\u0016\u0010\u0003\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0007"},
      d2 = {"com/evtanix/component/base/fund/fundinfo/DisclosureViewModel$a", "", "", "PDF_DIR_NAME", "Ljava/lang/String;", "<init>", "()V", "component_base_release"},
      k = 1,
      mv = {1, 4, 1}
   )
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
