/*
 * Builds a SpannableStringBuilder copy of a string with one span added. The span is either an
 * image over the first occurrence of a placeholder, or a foreground color over a range.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.annotation.ColorInt;

public class SpanUtils {

    /**
     * 设置图片
     * @param isCenter true居中
     */
    public static SpannableStringBuilder setImageSpan(Context context,String spanString,Bitmap bitmap,boolean isCenter,String holder){
        SpannableStringBuilder spannableString = new SpannableStringBuilder(spanString);
        ImageSpan imageSpan ;
        if(isCenter){
            // The centered case uses VerticalImageSpan; otherwise ImageSpan keeps its default
            // bottom alignment.
            imageSpan = new VerticalImageSpan(context,bitmap);
        }else {
            imageSpan = new ImageSpan(context,bitmap);
        }
        // Only the first occurrence of holder is covered. With "price [img]" and holder "[img]",
        // index is 6 and the span covers 6 to 11. holder must occur in spanString, because a -1
        // from indexOf would become the span start.
        int index = spanString.indexOf(holder);
        spannableString.setSpan(imageSpan,index,index + holder.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 设置图片
     */
    public static SpannableStringBuilder setDrawableSpan(String spanString,Drawable drawable,boolean isCenter,String holder){
        SpannableStringBuilder spannableString = new SpannableStringBuilder(spanString);
        ImageSpan imageSpan;
        if(isCenter){
            imageSpan = new VerticalImageSpan(drawable);
        }else {
            imageSpan = new ImageSpan(drawable);
        }

        // The same placeholder rule as setImageSpan applies: first occurrence only, and holder
        // must be present.
        int index = spanString.indexOf(holder);
        spannableString.setSpan(imageSpan,index,index + holder.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 设置颜色
     */
    public static SpannableStringBuilder setColorSpan(String spannableString,int begin,int end,@ColorInt int color){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannableString);

        // begin is inclusive and end exclusive, and both must lie within the string.
        // INCLUSIVE_EXCLUSIVE means text later inserted at begin takes the color, while text
        // inserted at end does not.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
