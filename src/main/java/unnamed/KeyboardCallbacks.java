package unnamed;

/**
 * The keyboard listeners registered for the whole app (KeyboardManager.getGlobalRegisterKeyboardCallbacks).
 */
public interface KeyboardCallbacks {
}
