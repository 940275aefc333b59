package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Builds a page's title bar: the back button, the search entry and a menu button on the right.
 * {@link #build(Context)} gives the {@link TitleStruct} that a page returns (through
 * {@link ActionFactory#createTitleStruct(TitleStruct)}) from getTitleStruct().
 */
public class TitleBuilder {
    private boolean showBack = true;
    private boolean showSearch = true;
    private View.OnClickListener menuListener;

    public TitleBuilder setShowBack(boolean showBack) {
        this.showBack = showBack;
        return this;
    }

    public TitleBuilder setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
        return this;
    }

    /** The menu button's click listener; null shows no menu button. */
    public TitleBuilder setMenuListener(View.OnClickListener menuListener) {
        this.menuListener = menuListener;
        return this;
    }

    /** The bar: back button as set; the right side shows only with the search entry or a menu button. */
    public TitleStruct build(Context context) {
        TitleStruct struct = new TitleStruct();
        struct.setShowBack(showBack);
        struct.setShowMenu(menuListener != null);
        if (menuListener != null) {
            TextView menu = new TextView(context);
            menu.setText("菜单");
            menu.setOnClickListener(menuListener);
            struct.setRightView(menu);
        }
        struct.setRightVisible(showSearch || menuListener != null);
        return struct;
    }
}
