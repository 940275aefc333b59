/*
 * Only create, start, stop and destroy are passed on; pause and resume are not.
 */
package com.evtanix.znkflib.support.lifecycle;

import android.os.Bundle;

/** Follows the host activity's life cycle. */
public interface LifecycleListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onStop();

    void onDestroy();
}
