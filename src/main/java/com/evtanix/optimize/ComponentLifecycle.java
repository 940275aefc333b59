/*
 * Connects the newer ParamStore form of the runtime parameter to the older RuntimeParam form: the
 * default override converts the ParamStore and passes it to the page's own RuntimeParam overload.
 */
package com.evtanix.optimize;

import unnamed.LifecycleComponent;
import unnamed.ParamStore;

/**
 * An older page or page part: a view in a frame's layout that HXUIController collects and drives
 * (inflate, foreground, background, remove, activity, runtime parameter), plus lock/unlock.
 */
public interface ComponentLifecycle extends LifecycleComponent, OldPageBridge {
    @Override
    void onPageFinishInflate();

    void lock();

    void unlock();

    void parseRuntimeParam(RuntimeParam param);

    /** A notice to the page (the older pages' interface had it); 0 when the page takes none. */
    default int OnNotifyProcess(String notice) {
        return 0;
    }

    @Override
    default void parseRuntimeParam(ParamStore param) {
        // A null parameter is dropped, so the RuntimeParam overload never receives null through
        // this path.
        if (param != null) {
            parseRuntimeParam(RuntimeParam.from(param));
        }
    }
}
