package com.evtanix.optimize;

import unnamed.TitledComponent;

/** A page part that redraws itself when the app's theme changes (a TitledComponent under the older pages' name). */
public interface NodeLifecycle extends TitledComponent {
}
