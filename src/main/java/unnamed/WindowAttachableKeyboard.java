/*
 * A single setter hands the keyboard the window it should show in.
 */
package unnamed;

/** A keyboard that shows its view in a display window (the activity's, or a dialog's over a view). */
public interface WindowAttachableKeyboard {
    void setDisplayWindow(BaseDisplayWindow window);
}
