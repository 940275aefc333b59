package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.evtanix.component.wt.exchangefund.util.NoUnderLineSpan;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
   d1 = {"\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J+\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0019\u0010\r\u001a\u0015\u0012\u0004\u0012\u00020\u000f\u0012\u0004\u0012\u00020\n\u0018\u00010\u000e\u00a2\u0006\u0002\b\u0010H\u0016J\u0006\u0010\u0011\u001a\u00020\u0004R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012"},
   d2 = {"Lcom/evtanix/component/wt/exchangefund/util/DslSpannableStringBuilderImpl;", "Lcom/evtanix/component/wt/exchangefund/util/DslSpannableStringBuider;", "()V", "buider", "Landroid/text/SpannableStringBuilder;", "isClickable", "", "lastIndex", "", "addText", "", "text", "", "method", "Lkotlin/Function1;", "Lcom/evtanix/component/wt/exchangefund/util/DslSpanBuilder;", "Lkotlin/ExtensionFunctionType;", "build", "library_release"},
   k = 1,
   mv = {1, 5, 1},
   xi = 48
)
public final class SpannableTextBuilder implements SpanBuilder {
   private final SpannableStringBuilder buider = new SpannableStringBuilder();
   private int lastIndex;
   private boolean isClickable;

   @NotNull
   public final SpannableStringBuilder build() {
      return this.buider;
   }

   @Override
   public void addText(@NotNull String text, @Nullable Function1<? super DslSpanBuilder, Unit> method) {
      int startIndex = this.lastIndex;
      this.buider.append(text);
      this.lastIndex += text.length();
      SpanStyleBuilder spanStyle = new SpanStyleBuilder();
      if (method != null) {
         method.invoke(spanStyle);
      }

      ClickableSpan clickableSpan = spanStyle.getClickableSpan();
      if (clickableSpan != null) {
         this.buider.setSpan(clickableSpan, startIndex, this.lastIndex, 33);
         this.isClickable = true;
      }

      if (!spanStyle.hasUnderline()) {
         NoUnderLineSpan noUnderLineSpan = new NoUnderLineSpan();
         this.buider.setSpan(noUnderLineSpan, startIndex, this.lastIndex, 17);
      }

      ForegroundColorSpan colorSpan = spanStyle.getForegroundColorSpan();
      if (colorSpan != null) {
         this.buider.setSpan(colorSpan, startIndex, this.lastIndex, 33);
      }

   }
}
