/*
 * Callback interface whose one method lets an implementer run its OK-button action.
 */
package unnamed;

public interface OkButtonListener {
    void doOkButtonAction();
}
