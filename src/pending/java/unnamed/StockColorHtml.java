package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.Arrays;

import kotlin.text.StringsKt__StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 根据指定字符串是否是正负数返回股票颜色字符串   红涨 绿跌
 */
@Metadata(bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0005\u0018\0 \u00042\u00020\u0001:\u0001\u0005B\t\b\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0006", d2 = {"Lu10;",
        "", "<init>", "()V", "j", "a", "app_officalQsRelease"}, k = 1, mv = {1, 4, 2})
public final class StockColorHtml {

    private static final String FLAG_NEG = "-";

    private static final String FLAG_POS = "+";

    private static final String FLAG_PER = "%";

    @NotNull
    public static final ColorHelper Companion = new ColorHelper(null);

    private static final String HTML_FONT_FALL = "<font color='#009900'>%s</font>";

    private static final String HTML_FONT_FALL_CB = "<font color='#0CA3B0'>%s</font>";

    private static final String HTML_FONT_FALL_NIGHT = "<font color='#30A431'>%s</font>";

    private static final String HTML_FONT_FALL_CB_NIGHT = "<font color='#15A9B6'>%s</font>";

    private static final String HTML_FONT_RISE = "<font color='#E93030'>%s</font>";

    private static final String HTML_FONT_RISE_NIGHT = "<font color='#FD4332'>%s</font>";

    private StockColorHtml() {
    }


    @Metadata(bv = {1, 0, 3}, d1 = "\0,\n\0\n\u0002\u0010\0\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0012\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b!\u0010\"J\u001f\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0002\u001a\u00020\u00012\u0006\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u001f\u0010\f\u001a\u00020\n2\u0006\u0010\t\u001a\u00020\b2\u0006\u0010\u000b\u001a\u00020\nH\u0002\u00a2\u0006\u0004\b\f\u0010\rJ\u001f\u0010\u000e\u001a\u00020\n2\u0006\u0010\t\u001a\u00020\b2\b\u0010\u0002\u001a\u0004\u0018\u00010\u0001\u00a2\u0006\u0004\b\u000e\u0010\u000fJ)\u0010\u0012\u001a\u00020\u00112\u0006\u0010\u0010\u001a\u00020\u00052\b\u0010\u0002\u001a\u0004\u0018\u00010\u00012\b\b\u0002\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\u0004\b\u0012\u0010\u0013J\u0015\u0010\u0015\u001a\u00020\u00052\u0006\u0010\u0014\u001a\u00020\u0003\u00a2\u0006\u0004\b\u0015\u0010\u0016R\u0016\u0010\u0017\u001a\u00020\u00058\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0017\u0010\u0018R\u0016\u0010\u0019\u001a\u00020\u00058\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0019\u0010\u0018R\u0016\u0010\u001a\u001a\u00020\u00058\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u001a\u0010\u0018R\u0016\u0010\u001b\u001a\u00020\u00058\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u001b\u0010\u0018R\u0016\u0010\u001c\u001a\u00020\u00058\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u001c\u0010\u0018R\u0016\u0010\u001d\u001a\u00020\u00058\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u001d\u0010\u0018R\u0016\u0010\u001e\u001a\u00020\u00058\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u001e\u0010\u0018R\u0016\u0010\u001f\u001a\u00020\u00058\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u001f\u0010\u0018R\u0016\u0010 \u001a\u00020\u00058\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b \u0010\u0018\u00a8\u0006#", d2 = {"u10$a",
            "", "value", "", "appendPercent", "", "a", "(Ljava/lang/Object;Z)Ljava/lang/String;",
            "Landroid/content/Context;", "context", "", "resId", "f", "(Landroid/content/Context;I)I", "d",
            "(Landroid/content/Context;Ljava/lang/Object;)I", "prefix", "Landroid/text/Spanned;", "b",
            "(Ljava/lang/String;Ljava/lang/Object;Z)Landroid/text/Spanned;", "rise", "e", "(Z)Ljava/lang/String;",
            "FLAG_NEG", "Ljava/lang/String;", "FLAG_PER", "FLAG_POS", "HTML_FONT_FALL", "HTML_FONT_FALL_CB",
            "HTML_FONT_FALL_CB_NIGHT", "HTML_FONT_FALL_NIGHT", "HTML_FONT_RISE", "HTML_FONT_RISE_NIGHT", "<init>",
            "()V", "app_officalQsRelease"}, k = 1, mv = {1, 4, 2})
    public static final class ColorHelper {
        private ColorHelper() {
        }


        private final String appendPercent(Object value, boolean appendPercent) {
            return appendPercent ? "" + value.toString() + "%" : value.toString();
        }

        @NotNull
        public final Spanned formatHtml(@NotNull String prefix, @Nullable Object value, boolean appendPercent) {
            mh5.p(prefix, "prefix");
            Object htmlText = value;
            if (!(value instanceof String) && !(value instanceof Float) && !(value instanceof Integer) && !(value instanceof Double)) {
                htmlText = "--";
            } else if (!TextUtils.isEmpty(value.toString()) && !TextUtils.equals("--", value.toString())) {
                if (StringsKt__StringsKt.V2(value.toString(), "-", false, 2, null)) {
                    String htmlFormat = getHtmlFormat(false);
                    Object[] objArr = new Object[1];
                    objArr[0] = appendPercent(value, appendPercent);
                    String format = String.format(htmlFormat, Arrays.copyOf(objArr, objArr.length));
                    mh5.o(format, "java.lang.String.format(this, *args)");
                    htmlText = format;
                } else {
                    String htmlFormat2 = getHtmlFormat(true);
                    Object[] objArr2 = new Object[1];
                    objArr2[0] = appendPercent(value, appendPercent);
                    String format2 = String.format(htmlFormat2, Arrays.copyOf(objArr2, objArr2.length));
                    mh5.o(format2, "java.lang.String.format(this, *args)");
                    htmlText = format2;
                }
            }
            String format3 = String.format(prefix, Arrays.copyOf(new Object[]{htmlText}, 1));
            mh5.o(format3, "java.lang.String.format(this, *args)");
            Spanned fromHtml = Html.fromHtml(format3);
            mh5.o(fromHtml, "Html.fromHtml(prefix.format(htmlPrefix))");
            return fromHtml;
        }

        public static Spanned formatHtml$default(ColorHelper colorHelper, String str, Object obj, boolean z, int i, Object obj2) {
            if ((i & 4) != 0) {
                z = false;
            }
            return colorHelper.formatHtml(str, obj, z);
        }

        private final int getColor(Context context, int resId) {
            return ThemeManager.getColor(context, resId);
        }

        public final int getColorForValue(@NotNull Context context, @Nullable Object value) {
            mh5.p(context, "context");
            int colorValue;
            if (!(value instanceof String) || TextUtils.isEmpty((CharSequence) value)) {
                if ((value instanceof Float) || (value instanceof Integer) || (value instanceof Double)) {
                    if (StringsKt__StringsKt.V2(value.toString(), "-", false, 2, null)) {
                        colorValue = getColor(context, R.color.green_009900);
                    } else {
                        colorValue = Float.parseFloat(value.toString()) > 0.0f ? getColor(context, R.color.red_E93030_FD4332) : getColor(context, R.color.gray_323232);
                    }
                } else {
                    colorValue = getColor(context, R.color.gray_323232);
                }
            } else if (TextUtils.equals("--", (CharSequence) value)) {
                colorValue = getColor(context, R.color.gray_323232);
            } else if (StringsKt__StringsKt.V2((CharSequence) value, "-", false, 2, null)) {
                colorValue = getColor(context, R.color.green_009900);
            } else if (StringsKt__StringsKt.V2((CharSequence) value, "+", false, 2, null)) {
                colorValue = getColor(context, R.color.red_E93030_FD4332);
            } else {
                String rise = (String) value;
                if (StringUtils4.J1(rise, "%", false, 2, null)) {
                    rise = StringsKt__StringsKt.x5(rise, "%", null, 2, null);
                }
                colorValue = StringUtils2.isNumber(rise) ? Float.parseFloat(rise) > 0.0f ? getColor(context, R.color.red_E93030_FD4332) : Float.parseFloat(rise) < 0.0f ? getColor(context, R.color.green_009900) : getColor(context, R.color.gray_323232) : getColor(context, R.color.gray_323232);
            }
            return colorValue;
        }

        @NotNull
        public final String getHtmlFormat(boolean rise) {
            return !rise ? ThemeManager.getCurrentTheme() == 0 ? ThemeHelper.isCbColorMode() ? StockColorHtml.getHtmlFontFallCb() : StockColorHtml.getHtmlFontFall() : ThemeHelper.isCbColorMode() ? StockColorHtml.getHtmlFontFallCbNight() : StockColorHtml.getHtmlFontFallNight() : ThemeManager.getCurrentTheme() == 0 ? StockColorHtml.getHtmlFontRise() : StockColorHtml.getHtmlFontRiseNight();
        }

        public ColorHelper(bh5 defaultConstructorMarker) {
            this();
        }
    }

    public static final String getHtmlFontFall() {
        return StockColorHtml.HTML_FONT_FALL;
    }

    public static final String getHtmlFontFallCb() {
        return StockColorHtml.HTML_FONT_FALL_CB;
    }

    public static final String getHtmlFontFallCbNight() {
        return StockColorHtml.HTML_FONT_FALL_CB_NIGHT;
    }

    public static final String getHtmlFontFallNight() {
        return StockColorHtml.HTML_FONT_FALL_NIGHT;
    }

    public static final String getHtmlFontRise() {
        return StockColorHtml.HTML_FONT_RISE;
    }

    public static final String getHtmlFontRiseNight() {
        return StockColorHtml.HTML_FONT_RISE_NIGHT;
    }

}
