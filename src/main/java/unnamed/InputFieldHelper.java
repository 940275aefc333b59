/*
 * Static access to the KeyboardManager registered in ServiceLocator, looked up again on every
 * call.
 */
package unnamed;

/** The app's keyboard manager, as the dialogs reach it. */
public final class InputFieldHelper {

    private InputFieldHelper() {
    }

    public static KeyboardManager getInstance() {
        return ServiceLocator.get(KeyboardManager.class);
    }
}
