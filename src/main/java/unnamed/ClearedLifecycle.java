/*
 * Lets other objects register and unregister callbacks for when a page component is cleared.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * The end of a page component's life: listeners added here are told once it is cleared.
 */
public interface ClearedLifecycle {
    void addOnClearedListener(@NonNull OnClearedListener listener);

    void removeOnClearedListener(@NonNull OnClearedListener listener);
}
