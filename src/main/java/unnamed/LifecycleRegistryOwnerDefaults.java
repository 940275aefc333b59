/*
 * Static helper that returns a LifecycleRegistryOwner's lifecycle by calling that owner's own
 * getLifecycle.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public final class LifecycleRegistryOwnerDefaults {

    @NonNull
    public static Lifecycle getLifecycle(LifecycleRegistryOwner $this) {
        return $this.getLifecycle();
    }

}
