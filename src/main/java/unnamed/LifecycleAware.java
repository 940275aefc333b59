/*
 * Lets callers observe a lifecycle owner at a dialog priority, yielding a Sink.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleAware {

    Sink observe(LifecycleOwner owner, DialogPriority priority);

    LifecycleOwner getLifecycleOwner();

}
