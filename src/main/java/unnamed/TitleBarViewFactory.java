package unnamed;

import android.content.Context;
import android.view.View;

/** An icon button for the title bar (the 48dp image of {@link ViewIconFactory}). */
public final class TitleBarViewFactory {
    private TitleBarViewFactory() {
    }

    public static View createIconView(Context context, int drawableRes) {
        return ViewIconFactory.Factory.createImage(context, drawableRes);
    }
}
