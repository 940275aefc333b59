package unnamed;

import com.evtanix.optimize.ComponentContainerListener;

/** The original name of an older page's container: the same type as {@link ComponentContainerListener}. */
public interface ComponentContainer extends ComponentContainerListener {
}
