/*
 * Display contract for dismissing dialogs and showing tip or result dialogs.
 */
package unnamed;

public interface TipDialogView {
    void dismissDialog();

    void showResultDialog(int i, String str, String str2, String str3);

    void showTipDialog(String str, String str2);
}
