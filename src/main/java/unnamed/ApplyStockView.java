/*
 * Callbacks a view implements to show an apply list, an alert dialog or a one-key apply
 * confirmation.
 */
package unnamed;

import java.util.ArrayList;

public interface ApplyStockView<T> {
    void createApplyStockView(ArrayList<T> data);
    void showAlertDialog(String title, String content, int remainCashRatio);
    void showOneKeyApplyConfirmDialog(String[] codeNames, ArrayList<T> data);
}
