/*
 * Handles the configuration state for one click. In the point state it shows a tip if the path
 * already has a point, and otherwise opens the dialog to define one. The normal state does
 * nothing.
 */
package com.wbtech.ums.plugin;

import com.wbtech.ums.PointConfigManager;
import com.wbtech.ums.component.ComponentHelper;

public class ClickStateListener implements IConfigStateChecker {

    public final ClickPointChecker checker;

    public ClickStateListener(ClickPointChecker checker){
        this.checker = checker;
    }

    @Override
    public void onPointState() {
        if ( PointConfigManager.getInstance().isBuriedPointPath(checker.path)) {
            ComponentHelper.showTips(checker.view,"该位置已有埋点，无法点选");
        } else
            ComponentHelper.showEditPointDialog(checker.view,checker.path);
    }

    @Override
    public void onNormalState() {

    }
}
