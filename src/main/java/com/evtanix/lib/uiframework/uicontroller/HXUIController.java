/*
 * Runs one page as a controller that holds its root view, page context and page intent, and drives
 * it through inflate, foreground, background, remove, activity and runtime-parameter events. Each
 * event goes through dispatchEvent, which calls the manager's listeners before and after the
 * matching hook. Each hook updates the integer state, tells the components found in the view tree
 * and the container, and mirrors the step onto an androidx LifecycleRegistry. An init method must
 * run before any event, because the hooks read the root view and the manager. launch saves state,
 * tears down according to the current state and rebuilds the view, and the next foreground event
 * restores the saved bundle; most other methods forward requests to the HXUIManager.
 */
package com.evtanix.lib.uiframework.uicontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.evtanix.lib.uiframework.HXUIManager;

import java.util.List;
import java.util.Vector;

import unnamed.FrameItem;
import unnamed.FrameIntent;
import unnamed.LifecycleComponent;
import unnamed.Logger;
import unnamed.ContainerEventListener;
import unnamed.ParamBundle;
import unnamed.ParamStore;
import unnamed.PageContext;
import unnamed.PopupControllerFactory;
import unnamed.ValueCallback2;

/**
 * Subclasses override createView or the on* hooks; hooks marked CallSuper must call the base
 * version, which keeps state, components and lifecycle in step.
 */
public abstract class HXUIController implements LifecycleOwner {
    private static final String TAG = "HXUIController";

    /**
     * Values held in state and previousState; tearDown reads them to choose which events are still
     * owed.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_CREATED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_REMOVED = 4;

    /**
     * Event codes taken by dispatchEvent; each one maps to one hook and to one before/after pair
     * on the manager's listeners.
     */
    public static final int EVENT_INFLATE = 1;
    public static final int EVENT_FOREGROUND = 2;
    public static final int EVENT_BACKGROUND = 3;
    public static final int EVENT_REMOVE = 4;
    public static final int EVENT_ACTIVITY = 5;
    public static final int EVENT_RUNTIME_PARAM = 6;

    private View rootView;
    private PageContext config;
    private FrameIntent pageInfo;
    /**
     * Filled by resetComponents from the view tree or by addComponent; the order of the list is
     * the order in which components are notified.
     */
    private Vector<LifecycleComponent> components = new Vector<>();
    /**
     * Replaced in onCreate once it has reached DESTROYED, so observers added to the old registry
     * get no events from a relaunched page.
     */
    private LifecycleRegistry lifecycleRegistry;

    private int previousState = STATE_INIT;
    private int state = STATE_INIT;
    /**
     * Written by saveState during launch and consumed on the next foreground event; saving marks
     * that a relaunch is under way, so restoreState replays the page params.
     */
    private Bundle savedState;
    private boolean saving;
    /**
     * The first ViewGroup in the tree that implements ContainerEventListener, as found in
     * onCreate; null when the tree has none.
     */
    private ContainerEventListener componentContainer;
    private HXUIManager manager;
    private PermissionResultListener permissionResultListener;
    private ActivityResultListener activityResultListener;
    private HXUIController parentController;
    private String controllerTag;

    public HXUIController() {
        lifecycleRegistry = new LifecycleRegistry(this);
    }

    private void dispatchPageSet(FrameIntent pageInfo) {
        onPageSet(pageInfo);
    }

    /**
     * Empty hook called by setPageInfo after the new intent is stored, so an override can read it
     * through getPageInfo.
     */
    public void onPageSet(FrameIntent pageInfo) {

    }

    /**
     * Order is restore, the listeners' before call, the hook, then the listeners' after call; for
     * example EVENT_BACKGROUND calls beforeBackground on each listener, then onBackground, then
     * afterBackground. A type outside the codes matches no case in either switch, so nothing runs.
     */
    public void dispatchEvent(int type, ParamStore param) {
        if (type == EVENT_FOREGROUND) {
            // Restoring first puts the saved state and any replayed params in place before
            // beforeForeground and onForeground run.
            if (savedState != null) {
                restoreState(savedState);
            }
        }
        dispatchControllerEvent(type, true, param);
        switch (type) {
            case EVENT_INFLATE:
                onCreate();
                break;
            case EVENT_FOREGROUND:
                onForeground();
                break;
            case EVENT_BACKGROUND:
                onBackground();
                break;
            case EVENT_REMOVE:
                onRemove();
                break;
            case EVENT_ACTIVITY:
                onActivity();
                break;
            case EVENT_RUNTIME_PARAM:
                // Only the components get the param; the state and the registry stay unchanged.
                parseRuntimeParams(param);
                break;
        }
        dispatchControllerEvent(type, false, param);
    }

    /**
     * Returns null by default; without an override, initWithCreatedView leaves the root view null,
     * and the container search and component scan then find nothing.
     */
    public View createView(@NonNull HXUIManager manager,
                           @NonNull PageContext pageContext, @NonNull FrameIntent page,
                           HXUIController parentController) {
        return null;
    }

    @CallSuper
    public void initWithCreatedView(HXUIManager manager, PageContext pageContext, FrameIntent page, HXUIController parentController) {
        this.manager = manager;
        config = pageContext;
        pageInfo = page;
        this.parentController = parentController;
        rootView = createView(manager, pageContext, page, parentController);
        notifyEvent(EVENT_INFLATE);
    }

    @CallSuper
    public void initWithView(HXUIManager manager, View rootView, PageContext pageContext, FrameIntent page, HXUIController parentController) {
        this.manager = manager;
        this.rootView = rootView;
        config = pageContext;
        pageInfo = page;
        this.parentController = parentController;
        notifyEvent(EVENT_INFLATE);
    }

    /**
     * The container hears inflate and foreground before the components, and background and remove
     * after them, so its calls wrap theirs. EVENT_RUNTIME_PARAM matches no case here.
     */
    private void notifyListeners(int type) {
        if (componentContainer != null && type == EVENT_INFLATE) {
            componentContainer.onPageFinishInflate(this);
        }
        if (componentContainer != null && type == EVENT_FOREGROUND) {
            componentContainer.onComponentContainerForeground();
        }

        if (components != null) {
            // The size is read once, so a component added during this loop is not notified in it.
            int size = components.size();
            LifecycleComponent component;
            for (int i = 0; i < size; i++) {
                component = components.elementAt(i);
                switch (type) {
                    case EVENT_INFLATE:
                        // When the container also sits in the component list, this skip gives it
                        // onPageFinishInflate once instead of twice.
                        if (component != componentContainer) {
                            component.onPageFinishInflate(this);
                        }
                        break;
                    case EVENT_FOREGROUND:
                        component.onForeground();
                        break;
                    case EVENT_BACKGROUND:
                        component.onBackground();
                        break;
                    case EVENT_REMOVE:
                        component.onRemove();
                        break;
                    case EVENT_ACTIVITY:
                        component.onActivity();
                        break;
                }
            }
        }
        if (componentContainer != null && type == EVENT_BACKGROUND) {
            componentContainer.onComponentContainerBackground();
        }
        if (componentContainer != null && type == EVENT_REMOVE) {
            componentContainer.onComponentContainerRemove();
        }
    }

    /**
     * getPreviousState then returns the value this call replaced.
     */
    public void setState(int state) {
        previousState = this.state;
        this.state = state;
    }

    /**
     * Reads from the page context, so it needs an init method to have run.
     */
    public int getPageId() {
        return config.getPageId();
    }

    private void findComponentContainer() {
        // Cleared first, so a rebuilt view does not keep the container of the old one.
        componentContainer = null;
        View rootView = getRootView();
        if (rootView instanceof ViewGroup) {
            findComponentContainerIn((ViewGroup) rootView);
        }
    }

    /**
     * Depth-first, with the parent itself checked before its children. The loop goes on after a
     * match, so when two sibling subtrees hold containers A and B, A is set first and B then
     * overwrites it.
     */
    private void findComponentContainerIn(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        if (parent instanceof ContainerEventListener) {
            componentContainer = (ContainerEventListener) parent;
            return;
        }

        int count = parent.getChildCount();
        View child;
        for (int i = 0; i < count; i++) {
            child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                findComponentContainerIn((ViewGroup) child);
            }
        }
    }

    private void collectComponents(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        // A component's own subtree is not searched, so a component nested inside another
        // component is not collected.
        if (parent instanceof LifecycleComponent) {
            components.add((LifecycleComponent) parent);
            return;
        }
        int count = parent.getChildCount();
        View child;
        for (int i = 0; i < count; i++) {
            child = parent.getChildAt(i);
            if (child instanceof LifecycleComponent) {
                components.add((LifecycleComponent) child);
            } else if (child instanceof ViewGroup) {
                collectComponents((ViewGroup) child);
            }
        }
    }

    @CallSuper
    public void onCreate() {
        findComponentContainer();
        resetComponents();
        setState(STATE_CREATED);
        notifyListeners(EVENT_INFLATE);
        // Pairs with onRemove: a registry that has reached DESTROYED cannot take ON_CREATE again.
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @CallSuper
    public void onForeground() {
        setState(STATE_STARTED);
        notifyListeners(EVENT_FOREGROUND);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public void setActivityResultListener(ActivityResultListener activityResultListener) {
        this.activityResultListener = activityResultListener;
    }

    public void setPermissionResultListener(PermissionResultListener permissionResultListener) {
        this.permissionResultListener = permissionResultListener;
    }

    public void setParentController(HXUIController parentController) {
        this.parentController = parentController;
    }

    @CallSuper
    public void onBackground() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        setState(STATE_PAUSED);
        notifyListeners(EVENT_BACKGROUND);
    }

    @CallSuper
    public void onRemove() {
        // ON_DESTROY is final for a LifecycleRegistry. A later relaunch re-enters onCreate with a
        // new registry.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // The state is set before the components hear onRemove, so a call from them to
        // addComponent or removeComponent throws.
        setState(STATE_REMOVED);
        notifyListeners(EVENT_REMOVE);
    }

    public void resetComponents() {
        // The list is cleared first, so calling this again rescans the tree without adding
        // duplicates.
        components.clear();
        View rootView = getRootView();
        if (rootView instanceof ViewGroup) {
            collectComponents((ViewGroup) rootView);
        }
    }

    @CallSuper
    public void onActivity() {
        notifyListeners(EVENT_ACTIVITY);
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returns the listener's answer, or false when none is set; a later setter call replaces the
     * earlier listener.
     */
    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListener != null) {
            return activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    public boolean dispatchRequestPermissionsResult(int requestCode, String[] permissions,
                                                    int[] grantResults) {
        if (permissionResultListener != null) {
            return permissionResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return false;
    }

    public void tearDown() {
        // Sends only the events still owed: a started page goes to background and then remove,
        // while a created or paused page only gets remove. In STATE_INIT or STATE_REMOVED no event
        // is sent, but the components and the container are still dropped.
        switch (getState()) {
            case HXUIController.STATE_CREATED:
                notifyEvent(HXUIController.EVENT_REMOVE);
                break;
            case HXUIController.STATE_STARTED:
                notifyEvent(HXUIController.EVENT_BACKGROUND);
                notifyEvent(HXUIController.EVENT_REMOVE);
                break;
            case HXUIController.STATE_PAUSED:
                notifyEvent(HXUIController.EVENT_REMOVE);
                break;
        }

        components.clear();
        componentContainer = null;
    }

    public void launch() {
        // saveState runs while the old view and its components still exist, tearDown then closes
        // the old page, and the rebuild sends EVENT_INFLATE. The bundle waits until the next
        // EVENT_FOREGROUND.
        saveState();
        tearDown();
        // rebuild the view, either through createView or through the factory
        if (!TextUtils.isEmpty(config.getControllerClassName())) {
            initWithCreatedView(manager, config, pageInfo, parentController);
        } else {
            View v = PopupControllerFactory.inflateView(config, pageInfo, manager);
            initWithView(manager, v, config, pageInfo, parentController);
        }
    }

    /** The back action of the page in front: a page set on it takes the back press first. */
    public com.evtanix.optimize.FrameManager.TopFrame getBackAction() {
        // Reads the singleton's top frame on every call, so it follows whichever page is in front
        // at that moment.
        return com.evtanix.optimize.FrameManager.getInstance().getTopFrame();
    }

    /** The page that takes the back press first while it is in front (the risk test's). */
    public void setOnBackActionOnTopListener(com.evtanix.optimize.ComponentPage page) {
        getBackAction().setOnBackActionOnTopListener(page);
    }

    public void removeOnBackActionOnTopListener() {
        getBackAction().removeOnBackActionOnTopListener();
    }

    public void setPageInfo(FrameIntent info) {
        // The intent is stored before the hook runs, so onPageSet sees the new value.
        pageInfo = info;
        dispatchPageSet(info);
    }

    public void openPage(FrameIntent page) {
        // Opens the page with no close callback; openPageWithCallback passes one.
        manager.showPopup(this, page, null);
    }

    private void dispatchControllerEvent(int type, boolean before, ParamStore param) {
        // The listener list is fetched from the manager on every call, and a null list skips all
        // of them. Only EVENT_RUNTIME_PARAM passes the param; the other events pass only the
        // controller.
        List<FrameItem> list = manager.getManagerListeners();
        if (list != null) {
            for (FrameItem listener : list) {
                switch (type) {
                    case EVENT_INFLATE:
                        if (before) {
                            listener.beforeCreate(this);
                        } else {
                            listener.afterCreate(this);
                        }
                        break;
                    case EVENT_FOREGROUND:
                        if (before) {
                            listener.beforeForeground(this);
                        } else {
                            listener.afterForeground(this);
                        }
                        break;
                    case EVENT_BACKGROUND:
                        if (before) {
                            listener.beforeBackground(this);
                        } else {
                            listener.afterBackground(this);
                        }
                        break;
                    case EVENT_ACTIVITY:
                        if (before) {
                            listener.beforeActivity(this);
                        } else {
                            listener.afterActivity(this);
                        }
                        break;
                    case EVENT_REMOVE:
                        if (before) {
                            listener.beforeRemove(this);
                        } else {
                            listener.afterRemove(this);
                        }
                        break;
                    case HXUIController.EVENT_RUNTIME_PARAM:
                        if (before) {
                            listener.beforeRuntimeParam(this, param);
                        } else {
                            listener.afterRuntimeParam(this, param);
                        }
                        break;
                }
            }
        }
    }

    public void parseRuntimeParams(ParamStore param) {
        // Every component gets the same param in list order; the param is null when the event was
        // sent through notifyEvent.
        for (LifecycleComponent component : components) {
            component.parseRuntimeParam(param);
        }
    }

    public void notifyEvent(int type) {
        // Sends no param, so EVENT_RUNTIME_PARAM sent this way hands null to the components.
        dispatchEvent(type, null);
    }

    public void openPageWithCallback(FrameIntent page, HXUIManager.PopupCloseListener
            callback) {
        manager.showPopup(this, page, callback);
    }

    @Deprecated
    public void addComponent(LifecycleComponent component, ParamStore param) {
        if (this.state == STATE_REMOVED) {
            throw new IllegalStateException("Can not addComponent in the STATE_REMOVED state");
        }

        if (!components.contains(component)) {
            if (state == STATE_CREATED) {
                components.add(component);
                component.onPageFinishInflate(this);
            } else if (state == STATE_STARTED) {
                components.add(component);
                component.onPageFinishInflate(this);
                if (param != null) {
                    component.parseRuntimeParam(param);
                }
                component.onForeground();
            } else if (state == STATE_PAUSED) {
                components.add(component);
                component.onPageFinishInflate(this);
                component.onForeground();
                if (param != null) {
                    component.parseRuntimeParam(param);
                }
                component.onBackground();
            }
        } else {
            Logger.e(TAG, "The component has been in the uicontroller:" + getPageId());
        }
    }

    @Deprecated
    public void removeComponent(LifecycleComponent component) {
        if (this.state == STATE_REMOVED) {
            throw new IllegalStateException("Can not removeComponent in the STATE_REMOVED state");
        }

        if (components.contains(component)) {
            if (components.remove(component)) {
                if (state == STATE_CREATED) {
                    component.onRemove();
                }
                if (state == STATE_STARTED) {
                    component.onBackground();
                    component.onRemove();
                } else if (state == STATE_PAUSED) {
                    component.onRemove();
                }
            }
        }
    }

    public void registerListener(@NonNull String key, @Nullable ParamBundle listener) {
        // The key and the listener go straight to the manager's callback registry.
        manager.registerCallback(key, listener);
    }

    public void sendAction(@NonNull String commond, @Nullable ValueCallback2 params) {
        // Forwards the command to the manager together with this controller.
        manager.observeValue(commond, this, params);
    }

    public void markSaving() {
        // Set by saveState and cleared by restoreState; while set, a foreground restore replays
        // the intent's params.
        this.saving = true;
    }

    public void clearSaving() {
        this.saving = false;
    }

    public interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface PermissionResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults);
    }

    @CallSuper
    public void onSaveState(Bundle outState) {

    }

    public void onRestoreState(Bundle outState) {

    }

    private void restoreState(Bundle outState) {
        // The params are replayed only during a relaunch and before onRestoreState. This nested
        // dispatch runs inside the foreground dispatch, ahead of beforeForeground.
        ParamStore param = pageInfo.getParam();
        if (param != null) {
            if (saving) {
                dispatchEvent(HXUIController.EVENT_RUNTIME_PARAM, param);
            }
        }
        onRestoreState(outState);
        // The bundle and the flag are cleared, so a later foreground event does not restore again.
        savedState = null;
        saving = false;
    }

    private void saveState() {
        markSaving();
        // An existing bundle is reused, so a second launch before any foreground writes into the
        // same bundle again.
        if (savedState == null) {
            savedState = new Bundle();
        }
        onSaveState(savedState);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Passes null options, and the manager gets this controller along with the request code.
        startActivityForResult(intent, requestCode, null);
    }

    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        manager.handleNewIntent(this, intent, requestCode, options);
    }

    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    public void startActivity(Intent intent, @Nullable Bundle options) {
        // Passes -1 as the request code, which the Android platform uses for a start that expects
        // no result.
        manager.handleNewIntent(this, intent, -1, options);
    }

    public void clearBackStack() {
        manager.goBack();
    }

    public void removePage(FrameIntent page) {
        manager.removePage(page);
    }

    public final <T extends View> T findView(@IdRes int id) {
        // The cast is unchecked, so a wrong type fails at the caller's assignment; the result is
        // null when no view has the id, and rootView must be set.
        View view = rootView.findViewById(id);
        return (T) view;
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public int getState() {
        return state;
    }

    public int getPreviousState() {
        return previousState;
    }

    @NonNull
    public HXUIManager getManager() {
        return manager;
    }

    /** The manager of the page's stack (its activity), as the Stock Connect pages name it. */
    public HXUIManager getUiController() {
        // Returns the same object as getManager.
        return manager;
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        // The context is the manager's activity, so it needs an init method to have run.
        return manager.getActivity();
    }

    public PageContext getConfig() {
        return config;
    }

    public HXUIController getParentController() {
        return parentController;
    }

    public HXUIController getRootController() {
        // Follows the parents up to one that has none; this controller is returned when it has no
        // parent.
        HXUIController controller = this;
        while (controller.getParentController() != null) {
            controller = controller.getParentController();
        }
        return controller;
    }

    public String getPageName() {
        return config.getPageName();
    }

    public String getControllerTag() {
        // Made on the first call from the current time in milliseconds and kept from then on.
        if (TextUtils.isEmpty(controllerTag)) {
            controllerTag = "" + System.currentTimeMillis();
        }
        return controllerTag;
    }

    public ContainerEventListener getComponentContainer() {
        return componentContainer;
    }

    /**
     * Returns the live list, so changes made by a caller change what the controller notifies.
     */
    public Vector<LifecycleComponent> getComponents() {
        return components;
    }

    public int getPageMode() {
        return config.getPageMode();
    }

    public FrameIntent getPageInfo() {
        return pageInfo;
    }

    public final void requestPermissions(@NonNull String[] permissions, int requestCode) {
        // The manager performs the request with this controller passed along with the request
        // code.
        manager.requestPermissions(this, permissions, requestCode);
    }
}
