/*
 * Exposes one static InternalInputManager. Its keyboard callbacks are fetched from the
 * ServiceLocator's KeyboardManager on each call, while its KeyboardFactory is created once
 * together with it.
 */
package unnamed;


/**
 * The input framework's manager as its keyboards reach it: the callbacks registered for the whole app
 * (those of the router's KeyboardManager) and the keyboard factory's theme.
 */
public final class InputManagerKt {
    private static final InternalInputManager INTERNAL = new InternalInputManager();

    private InputManagerKt() {
    }

    public static InternalInputManager getInternalInputManager() {
        return INTERNAL;
    }

    public static final class InternalInputManager {
        private final KeyboardFactory keyboardFactory = new KeyboardFactory();

        public KeyboardCallbacks getGlobalRegisterKeyboardCallbacks() {
            // Looked up on every call, so it follows whichever KeyboardManager is registered at
            // that moment.
            return ServiceLocator.get(KeyboardManager.class).getGlobalRegisterKeyboardCallbacks();
        }

        public KeyboardFactory getKeyboardFactory() {
            return keyboardFactory;
        }
    }

    /** Makes the keyboards' views in the keyboard theme. */
    public static final class KeyboardFactory {
        public int getThemeResId() {
            // Always the platform's light Material theme with no action bar.
            return android.R.style.Theme_Material_Light_NoActionBar;
        }
    }
}
