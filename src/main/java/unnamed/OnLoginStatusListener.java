/*
 * Success is kept apart from a refused log-in, an error with its message text, and the user
 * backing out.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Outcome of a log-in started through LoginService.
 */
public interface OnLoginStatusListener {
    void onLoginSuccess();

    void onLoginFailed();

    void onLoginError(@NonNull String errorMsg);

    void onCancel();
}
