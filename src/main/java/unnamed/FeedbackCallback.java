/*
 * Receives the button the user pressed in the rating dialog that FeedbackDialogHelper shows.
 */
package unnamed;

/**
 * The three answers of the app-rating dialog.
 */
public interface FeedbackCallback {
    void onRefuse();

    void onSupport();

    /** Returns true when the answer was handled and the dialog may close. */
    boolean onStamp();
}
