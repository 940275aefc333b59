/*
 * A LinearLayout container whose lifecycle, back key, title bar and menu hooks all do nothing here
 * and return false or null; a subclass overrides them, with initComponent as the set-up point.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ComponentContainer;
import unnamed.TitleStruct;

/**
 * The watch list's page (frame 2201): the container of its table. It hears the page's events as its
 * container; a broker's page over it (HangQingSelfCodeTableContainerFz) gives its title bar, its
 * menu and what the table shows. Once inflated it sets its parts up (initComponent).
 */
public class HangQingSelfCodeTableContainer extends LinearLayout implements ComponentContainer {

    public HangQingSelfCodeTableContainer(Context context) {
        super(context);
    }

    public HangQingSelfCodeTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super, so the inflated children exist when initComponent looks for them.
        initComponent();
    }

    /** Sets the parts up once the layout is inflated. */
    public void initComponent() {
    }

    /** Whether the page took the back key. */
    public boolean handleBackKey() {
        // False lets the back key pass on to the default handling.
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    public View getTitleBarLeftEditView() {
        return null;
    }

    public View getTitleBarRightView() {
        return null;
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // False leaves the menu item to other handlers.
        return false;
    }
}
