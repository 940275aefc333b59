package unnamed;

import android.widget.TextView;

/** The text view a soft keyboard types into, and the one its confirm key moves on to. */
public class FilterableInputConnection {
    private final TextView textView;
    private final TextView secondTextView;

    public FilterableInputConnection(TextView textView, TextView secondTextView) {
        this.textView = textView;
        this.secondTextView = secondTextView;
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getSecondTextView() {
        return secondTextView;
    }
}
