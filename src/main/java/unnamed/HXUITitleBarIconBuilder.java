/*
 * A fluent front over TitleBarButtonBuilder: each setter forwards to it and returns this, and
 * build hands back the view the inner builder makes.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Builds an icon view of the title bar; the same button as {@link TitleBarButtonBuilder}.
 */
public class HXUITitleBarIconBuilder {

    private final TitleBarButtonBuilder builder;

    public HXUITitleBarIconBuilder(Context context) {
        builder = new TitleBarButtonBuilder(context);
    }

    /**
     * Setters can be chained in any order before build.
     */
    public HXUITitleBarIconBuilder setIcon(int iconResId) {
        builder.icon(iconResId);
        return this;
    }

    public HXUITitleBarIconBuilder setOnClickListener(View.OnClickListener listener) {
        builder.onClick(listener);
        return this;
    }

    public View build() {
        return builder.build();
    }
}
