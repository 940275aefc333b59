/*
 * Callback pair notified when an edit dialog is shown and dismissed.
 */
package unnamed;

/**
 * 编辑对话框显示与消失的回调
 */
public interface DialogEditListener {
    public void onEditItsDialogShow();
    public void onEditItsDialogDismiss();
}
