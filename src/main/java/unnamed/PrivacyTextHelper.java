/*
 * Colors each valid range of positions with one fixed blue, underlines it if asked, and sets the
 * result on the view. A null view or text changes nothing, and null positions give the plain text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * Shows a privacy-agreement tip with the agreement's name highlighted: positions holds pairs of
 * character offsets (start, end) of the parts to highlight.
 */
public final class PrivacyTextHelper {
    private static final PrivacyTextHelper INSTANCE = new PrivacyTextHelper();
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#3C78D8");

    private PrivacyTextHelper() {
    }

    public static PrivacyTextHelper getInstance() {
        return INSTANCE;
    }

    /** With underline, the highlighted parts are also underlined. */
    public void setHighLightText(Context context, String text, TextView textView, int[] positions, boolean underline) {
        if (textView == null || text == null) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        if (positions != null) {
            // Reads positions two at a time and ignores a trailing odd element. Ranges are clamped
            // to the text, and empty or reversed ones are skipped: for 10 characters, {2, 5, 8,
            // 20, 7, 3} highlights 2–5 and 8–10 only.
            for (int i = 0; i + 1 < positions.length; i += 2) {
                int start = Math.max(0, positions[i]);
                int end = Math.min(text.length(), positions[i + 1]);
                if (start >= end) {
                    continue;
                }
                // EXCLUSIVE_EXCLUSIVE leaves text inserted at a range's edges unstyled.
                spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (underline) {
                    spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(spannable);
    }
}
