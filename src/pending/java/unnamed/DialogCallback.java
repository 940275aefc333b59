/*
 * Single-method callback handed a DialogModel and an Android Dialog together.
 */
package unnamed;

import android.app.Dialog;

// 弹框回调接口
public interface DialogCallback {
    void onDialogAction(DialogModel model, Dialog dialog);
}
