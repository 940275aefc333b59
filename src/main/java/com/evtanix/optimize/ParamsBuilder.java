/*
 * Builds up one SpannableStringBuilder line by line and returns it as it is; the highlighted
 * line's red span covers its label, value and line break.
 */
package com.evtanix.optimize;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** The lines of a confirmation (DialogBuilder.setParams): label：value, a highlighted one in red, then the question. */
public class ParamsBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public ParamsBuilder addItem(String label, String value) {
        // A null value prints as an empty string; for example ("价格", null) adds "价格：" and a line
        // break.
        text.append(label).append("：").append(value == null ? "" : value).append('\n');
        return this;
    }

    public ParamsBuilder addHighlightItem(String label, String value) {
        int start = text.length();
        addItem(label, value);
        // Exclusive bounds keep text appended later, such as the tip, out of the red span.
        text.setSpan(new ForegroundColorSpan(Color.RED), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public ParamsBuilder setConfirmTip(String tip) {
        // No line break is added, so the tip should come last.
        text.append(tip);
        return this;
    }

    public CharSequence build() {
        // The same builder is returned, not a copy; later calls on this object change the returned
        // text.
        return text;
    }
}
