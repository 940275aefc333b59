package unnamed;

import android.view.View;

/** Makes room for the keyboard below a scrolled form. */
public final class ResultParser {

    private ResultParser() {
    }

    /**
     * With show, pads the bottom of the form's content by offset (so that it can scroll that far up
     * over the keyboard) and returns the padding added; without, takes that much padding off again.
     */
    public static int highlightView(View content, int offset, boolean show) {
        if (content == null || offset <= 0) {
            return 0;
        }
        int bottom = content.getPaddingBottom() + (show ? offset : -offset);
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), Math.max(0, bottom));
        return offset;
    }
}
