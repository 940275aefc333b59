/*
 * Builds a dialog from one standard layout and gives setters that fill the title, message, custom
 * view and button row. Each setter hides its view when given nothing. The constructor must find
 * every view before setButtons runs, because that call starts the dialog with all three buttons
 * and their row hidden. Callers label buttons through setButtons and may then replace a button's
 * listener through its getter.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.lib.hxui.R;

/**
 * The app's standard dialog: a title, a message or a custom view, and up to three buttons
 * (R.id.cancel_btn, R.id.middle_btn, R.id.ok_btn). A button without a label is hidden; a button
 * dismisses the dialog until the caller sets its own click listener.
 */
public class HexinDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final FrameLayout customContainer;
    private final Button cancelButton;
    private final Button middleButton;
    private final Button okButton;

    public HexinDialog(Context context) {
        super(context);
        // The window's own title bar is dropped before setContentView, so only the layout's title
        // view shows a title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hxui_dialog_standard);
        titleView = findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.prompt_content);
        customContainer = findViewById(R.id.hxui_dialog_custom_container);
        cancelButton = findViewById(R.id.cancel_btn);
        middleButton = findViewById(R.id.middle_btn);
        okButton = findViewById(R.id.ok_btn);
        // One listener is shared by all three buttons. Replacing it on one button leaves the other
        // two still dismissing.
        View.OnClickListener dismiss = v -> dismiss();
        cancelButton.setOnClickListener(dismiss);
        middleButton.setOnClickListener(dismiss);
        okButton.setOnClickListener(dismiss);
        setButtons(null, null, null);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
        // Unlike the title, only null hides the message. An empty string keeps an empty text view
        // visible.
        contentView.setVisibility(content == null ? View.GONE : View.VISIBLE);
    }

    public CharSequence getContent() {
        return contentView.getText();
    }

    /** Shows a view of the caller's in place of the message text. */
    public void setCustomView(View view) {
        // Earlier custom views are dropped first, so at most one is shown.
        customContainer.removeAllViews();
        if (view == null) {
            // A null view hides the container but leaves the message's visibility as it was.
            customContainer.setVisibility(View.GONE);
            return;
        }
        // A view still attached elsewhere is detached first, since a view can have only one
        // parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        customContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        customContainer.setVisibility(View.VISIBLE);
        // A later setContent with non-null text makes the message visible again next to the custom
        // view.
        contentView.setVisibility(View.GONE);
    }

    /** Labels of the left, middle and right (OK) buttons; null or empty hides a button. */
    public void setButtons(CharSequence cancel, CharSequence middle, CharSequence ok) {
        label(cancelButton, cancel);
        label(middleButton, middle);
        label(okButton, ok);
        // The whole row is hidden only when all three labels are empty.
        findViewById(R.id.hxui_dialog_buttons).setVisibility(
                TextUtils.isEmpty(cancel) && TextUtils.isEmpty(middle) && TextUtils.isEmpty(ok) ? View.GONE : View.VISIBLE);
    }

    private static void label(Button button, CharSequence text) {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public Button getOkButton() {
        return okButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getMiddleButton() {
        return middleButton;
    }
}
