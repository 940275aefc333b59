/*
 * Wires the three buttons of a HexinDialog to click listeners, and each listener is passed the
 * clicked view and this dialog.
 */
package unnamed;

import android.content.Context;

/**
 * A {@link HexinDialog} whose OK and cancel buttons report to listeners; a listener that is set
 * replaces the button's default dismissal, so it dismisses the dialog itself when it should.
 */
public class ConfirmDialog extends HexinDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Each call replaces the OK button's click handler; passing null brings back plain dismissal.
     */
    public void setConfirmListener(DialogFactory.OnButtonClickListener listener) {
        getOkButton().setOnClickListener(listener == null ? v -> dismiss() : v -> listener.onButtonClick(v, this));
    }

    /**
     * Same as setConfirmListener, for callers that call the OK button by that name.
     */
    public void setOkListener(DialogFactory.OnButtonClickListener listener) {
        setConfirmListener(listener);
    }

    public void setCancelListener(DialogFactory.OnButtonClickListener listener) {
        getCancelButton().setOnClickListener(listener == null ? v -> dismiss() : v -> listener.onButtonClick(v, this));
    }

    /**
     * The middle button follows the same rule: null means dismiss, and any other listener alone
     * decides what the click does.
     */
    public void setMiddleListener(DialogFactory.OnButtonClickListener listener) {
        getMiddleButton().setOnClickListener(listener == null ? v -> dismiss() : v -> listener.onButtonClick(v, this));
    }
}
