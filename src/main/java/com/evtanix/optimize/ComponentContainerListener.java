/*
 * Combines the container callbacks with the old-page bridge and supplies defaults: no title of its
 * own, the bottom bar shown, and empty container events. A page therefore overrides only what it
 * changes.
 */
package com.evtanix.optimize;

import android.view.MenuItem;

import unnamed.ContainerEventListener;

/**
 * An older page's container: hears the container events of its frame and gives the title bar
 * content and whether the bottom bar shows.
 */
public interface ComponentContainerListener extends ContainerEventListener, OldPageBridge {
    /** The title-bar content; none (the frame's title shows) unless the page gives its own. */
    default TitleStruct getTitleStruct() {
        return null;
    }

    /** Whether the bottom bar shows; the frame's bottombar flag decides unless the page says. */
    default boolean getBottomVisiable() {
        return true;
    }

    /**
     * Has no default, so every implementing page must supply it.
     */
    boolean onMenuItemSelected(MenuItem item);

    /** A page that is its own container hears its events as a component; nothing more to do here. */
    @Override
    default void onComponentContainerForeground() {
    }

    @Override
    default void onComponentContainerBackground() {
    }

    @Override
    default void onComponentContainerRemove() {
    }
}
