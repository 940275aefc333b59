/*
 * Callback that receives an item's new checked state together with the SelectionItem that changed.
 */
package unnamed;

public interface SelectionListener{
    void onCheckedChanged(boolean isChecked,SelectionItem item);
}
