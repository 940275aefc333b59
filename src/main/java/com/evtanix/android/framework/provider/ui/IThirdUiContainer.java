/*
 * Adds setters for page size and full-screen mode to the UI container contract.
 */
package com.evtanix.android.framework.provider.ui;

public interface IThirdUiContainer extends IHXUiContainer {
    void setPageSize(int width, int height);
    void setFullScreen(boolean value);
}
