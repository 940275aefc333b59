/*
 * Carries a clicked view and its path into one of two callbacks. point() passes them to
 * ConfigStateChecker through a ClickStateListener, and release() looks up the path and records the
 * matching event.
 */
package com.wbtech.ums.plugin;

import android.view.View;

import com.wbtech.ums.PointConfigManager;
import com.wbtech.ums.PointInfo;

public final class ClickPointChecker implements IBuildTypeChecker {

    public final String path;

    public final View view;

    public ClickPointChecker(String path,View view){
        this.path = path;
        this.view = view;
    }

    @Override
    public void point() {
        ConfigStateChecker.check(new ClickStateListener(this));
    }

    @Override
    public void release() {
        PointInfo pointInfo = PointConfigManager.getInstance().findPointInfoByLocalId(path);
        // A click on a path with no configured point records nothing.
        if (pointInfo!=null) {
            AutoHelper.saveBehaviorOnline(view.getContext(), pointInfo.getEventId(), pointInfo.getEventName());
        }
    }
}
