/*
 * Holds one image resource id, taken from android:src at load or from setImageResId; execute sets
 * the view's image to ThemeUtil's drawable for it.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evtanix.lib.hxui.R;

/**
 * Keeps an image view's source resource id (android:src or setImageResource) and re-applies it in
 * the current day/night theme.
 */
public class SkinImageHelper extends TextViewHelper {

    private final ImageView view;
    private int srcResId;

    public SkinImageHelper(ImageView view) {
        this.view = view;
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.HXUISkinImageHelper, defStyleAttr, 0);
        try {
            // Left unchanged when android:src is absent, so an id given earlier is not lost.
            if (a.hasValue(R.styleable.HXUISkinImageHelper_android_src)) {
                srcResId = a.getResourceId(R.styleable.HXUISkinImageHelper_android_src, 0);
            }
        } finally {
            a.recycle();
        }
        execute();
    }

    public void setImageResId(int resId) {
        // Only records the id; the image changes on the next execute.
        srcResId = resId;
    }

    public int getImageResId() {
        return srcResId;
    }

    @Override
    public void execute() {
        srcResId = checkResourceId(srcResId);
        if (srcResId != 0) {
            int resId = srcResId;
            view.setImageDrawable(ThemeUtil.getDrawable(view.getContext(), resId));
            // Puts back the id read before setImageDrawable, so a reset made while the drawable
            // was being set does not drop it for the next execute.
            srcResId = resId;
        }
    }
}
