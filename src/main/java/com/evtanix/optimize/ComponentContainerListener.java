package com.evtanix.optimize;

import android.view.MenuItem;

import unnamed.ContainerEventListener;

/**
 * An older page's container: hears the container events of its frame and gives the title bar
 * content and whether the bottom bar shows.
 */
public interface ComponentContainerListener extends ContainerEventListener, OldPageBridge {
    TitleStruct getTitleStruct();

    boolean getBottomVisiable();

    boolean onMenuItemSelected(MenuItem item);
}
