/*
 * Callback for login state changes, given whether another user logged in.
 */
package unnamed;

public interface LoginStateListener {

    void onLoginStateChange(boolean isOtherUserLogin);
}
