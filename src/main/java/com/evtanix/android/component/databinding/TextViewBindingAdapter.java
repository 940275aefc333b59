/*
 * Resolves colour resources through ThemeManager on each call, so colours follow the theme that is
 * active at binding time; setSkinTextColor makes the same call as setTextColor.
 */
package com.evtanix.android.component.databinding;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

/** The text views' binding adapter: a text colour in the current theme, a matched part in another colour. */
public class TextViewBindingAdapter {
    public void setTextColor(IComponent component, TextView view, int colorRes) {
        view.setTextColor(ThemeManager.getColor(view.getContext(), colorRes));
    }

    /** Colours the first occurrence of match in the view's text (ignoring case). */
    public void setHighlightText(IComponent component, TextView view, String match, int colorRes) {
        CharSequence text = view.getText();
        // Empty text or an empty match leaves the view as it is.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(match)) {
            return;
        }
        // Both sides are lower-cased with the default locale, so "ab" in "xAByAB" is found at
        // index 1, and only that first hit is coloured.
        int start = text.toString().toLowerCase().indexOf(match.toLowerCase());
        if (start < 0) {
            return;
        }
        // Wrapping copies the current text into a spannable, keeping its earlier spans, and the
        // view's text is then replaced with the copy.
        SpannableString highlighted = new SpannableString(text);
        highlighted.setSpan(new ForegroundColorSpan(ThemeManager.getColor(view.getContext(), colorRes)), start,
                start + match.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(highlighted);
    }

    public void setSkinTextColor(IComponent component, TextView view, int colorRes) {
        setTextColor(component, view, colorRes);
    }
}
