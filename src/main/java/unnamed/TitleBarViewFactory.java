/*
 * Makes title-bar views in code. An icon comes from ViewIconFactory, a title is a centred 16sp
 * TextView, and a text button is a 14sp clickable TitleBarTextView. Both texts use the title
 * colour resource.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.TitleBarTextView;
import com.evtanix.plat.android.R;

/** An icon button for the title bar (the 48dp image of {@link ViewIconFactory}). */
public final class TitleBarViewFactory {
    private TitleBarViewFactory() {
    }

    public static View createIconView(Context context, int drawableRes) {
        return ViewIconFactory.Factory.createImage(context, drawableRes);
    }

    /** A text for the title bar (its middle title, or a text button beside it). */
    public static View createTitleTextView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // getColor with a null theme reads the colour resource alone, without applying any theme
        // attributes.
        view.setTextColor(context.getResources().getColor(R.color.hxui_titlebar_title_color, null));
        return view;
    }

    /** A text button beside the title (the reverse repo cancel's 刷新), tapped through the listener; its type
     *  picks a style, and the bar has the one. */
    public static View createTextView(Context context, String text, int type, View.OnClickListener listener) {
        TitleBarTextView view = new TitleBarTextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(context.getResources().getColor(R.color.hxui_titlebar_title_color, null));
        // The 24px horizontal padding is in raw pixels and widens the tap area, matching the back
        // button.
        view.setPadding(24, 0, 24, 0);
        view.setOnClickListener(listener);
        return view;
    }
}
