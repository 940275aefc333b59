/*
 * Default listener for fingerprint checks, so subclasses override only the callbacks they need.
 * Only the check-error callback acts: it shows the error text as a toast. shouldRetry answers
 * false.
 */
package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public abstract class FingerprintCallbackAdapter implements FingerprintListener {
    @Override
    public void onFingerprintEvent(int eventId, boolean success) {
        // no impl
    }

    @Override
    public void onHardwareAvailable(boolean available) {
        // 硬件检测结果
    }

    @Override
    public void onFingerprintCheckError(Context context, int errorCode, CharSequence errString) {
        // Cancellation is returned from silently, so only other errors reach the toast.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            return;
        }
        ToastUtil.makeText(context, errString, 2000, 4).show();
    }



    @Override
    public void onFingerprintReset(){
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }



    @Override
    public void onFingerprintDismiss() {
    }
}
