/*
 * Applies either an image resource id or a Drawable to a key view after the base binding runs. The
 * constructor used sets one source and leaves the other field null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageResourceStyle extends KeyEventWrapper {

    private Integer imageResId;

    private Drawable drawable;

    public ImageResourceStyle(Integer imageResId) {
        this.imageResId = imageResId;
    }

    public ImageResourceStyle(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void bindView(View view, boolean add) {
        super.bindView(view, add);
        // An id only takes effect on an ImageView. With the id constructor the drawable is null,
        // so any other view gets nothing.
        if (imageResId != null && (view instanceof ImageView)) {
            ((ImageView) view).setImageResource(imageResId);
        } else if (drawable != null) {
            // View.setForeground needs API 23 (M). The text is cleared so only the drawable shows,
            // and on older API levels a TextView gets no image.
            if (view instanceof TextView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((TextView) view).setText("");
                view.setForeground(drawable);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
    }
}
