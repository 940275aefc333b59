/*
 * Contract that a lifecycle-owning host implements so the UI manager service can build a UI
 * manager for it. The host supplies its activity, UI type, container info, view creator and page
 * parameters, and then receives the built manager through setUiManager.
 */
package com.evtanix.android.framework.provider.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.evtanix.lib.uiframework.HXUIManager;

import unnamed.ContainerInfo;
import unnamed.FrameRequestEvent;
import unnamed.PageHost;
import unnamed.UiConfig;

public interface IHXUiContainer extends UiConfig, LifecycleOwner {
    Activity getActivity();
    void attachToGroup(ViewGroup value, int index);
    HXUIManager.ViewCreator getUiConfig();
    ContainerInfo getContainerInfo();
    FrameRequestEvent getPageParams();
    int getUiType();
    void setUiManager(PageHost value);
    void showViewPage(View page);
    void refresh();
}
