/*
 * Looks up InputManager anew on each read, cast to HXInputManager.
 */
package unnamed

import com.evtanix.input.HXInputManager

val internalInputManager: HXInputManager
    get() = ServiceLocator.get(InputManager::class.java) as HXInputManager;
