/*
 * Each callback gets the value from before and after the change, so a listener can tell what was
 * replaced.
 */
package unnamed;

/** Told when the signed-in user's name or session id changes (UserInfo.addAuthCallback). */
public interface AuthCallback {
    void onNameChanged(String oldName, String newName);

    void onSidChanged(String oldSid, String newSid);
}
