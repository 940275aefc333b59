package unnamed;

import android.graphics.BitmapFactory;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewSizeHelper {
    /**
     * "with" is the target width in pixels. A value of 0 or less keeps the current layout width.
     */
    public static void resizeToImage(View target, int resId, int with) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image bounds without decoding pixels, so no bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(target.getResources(), resId, options);
        int width = options.outWidth;
        int height = options.outHeight;

        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (with > 0) {
            layoutParams.width = with;
        }
        // Height keeps the image aspect ratio. For example, width 300 with a 600x200 image gives
        // 300*200/600 = 100. Integer math truncates. A width of 0 from a failed decode throws
        // ArithmeticException.
        if (layoutParams.width > 0) {
            layoutParams.height = layoutParams.width * height / width;
        }
        target.setLayoutParams(layoutParams);

    }

    /**
     * Recursively lowers the size by 1 until text plus padding plus 5 fits under maxWidth, or until
     * a further step would bring the size to 0 or below. A null
     * view measures 0, so it stops at once.
     */
    public static void shrinkTextToFit(TextView textview, String mText, float textSize, float maxWidth) {
        if (textSize > 1 && measureTextWidth(textview, mText) + 5 >= maxWidth) {
            float mTextSize = textSize - 1;
            textview.setTextSize(mTextSize);

            shrinkTextToFit(textview, mText, mTextSize, maxWidth);
        }
    }

    private static float measureTextWidth(TextView textView, String text) {
        if (textView == null)
            return 0;

        final TextPaint paint = textView.getPaint();
        return paint.measureText(text) + textView.getPaddingRight() + textView.getPaddingLeft();
    }
}
