/*
 * Adapts the page framework's controller callbacks to hooks that subclasses override. The
 * factory's initWithCreatedView goes through init, createView through onCreateView, onKeyEvent
 * through onKeyDown, and onForeground on to onPageVisible. The page is also the
 * ViewModelStoreOwner for its ViewModels: it creates the store on first request and clears it when
 * the framework removes the page. The many navigation and intent methods are aliases over two
 * framework calls, getManager() and getPageInfo().
 */
package com.evtanix.android.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.FrameIntent;
import unnamed.PageContext;

/**
 * A page controller whose view is built in code (the frame table names its class). It adapts the
 * controller calls to the page hooks the newer pages override: init, onCreateView, onKeyDown and
 * onPageVisible, and it owns the page's ViewModelStore.
 */
public class CompatPage extends HXPage implements ViewModelStoreOwner, HasDefaultViewModelProviderFactory {

    /**
     * Stays null until getViewModelStore is first called, so a page that never uses ViewModels
     * never allocates a store.
     */
    private ViewModelStore viewModelStore;

    /**
     * The frame factory creates the page and calls initWithCreatedView; pages hook in through
     * init, which subclasses override and chain to.
     */
    @Override
    public void initWithCreatedView(HXUIManager manager, PageContext pageContext, FrameIntent page,
                                    HXUIController parentController) {
        // Going through init lets a subclass run its own setup around the framework's; the
        // framework's setup runs only if the override chains to super.init.
        init(manager, pageContext, page, parentController);
    }

    public void init(@NonNull HXUIManager hxuiManager, @Nullable PageContext pageScope,
                     @Nullable FrameIntent frameIntent, @Nullable HXUIController controller) {
        super.initWithCreatedView(hxuiManager, pageScope, frameIntent, controller);
    }

    @Override
    public View createView(@NonNull HXUIManager manager, @NonNull PageContext pageContext,
                           @NonNull FrameIntent page, HXUIController parentController) {
        // The view the framework shows comes only from onCreateView, so the base page shows no
        // view unless a subclass overrides that hook.
        return onCreateView(manager, pageContext, page, parentController);
    }

    public View onCreateView(@NonNull HXUIManager hxuiManager, @NonNull PageContext pageNode,
                             @NonNull FrameIntent intent, @Nullable HXUIController controller) {
        return null;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Only the hook's result goes back to the framework: false reports the key as not handled.
        return onKeyDown(keyCode, event);
    }

    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        return false;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        onPageVisible();
    }

    /** Runs each time the page comes to the foreground, after the components. */
    public void onPageVisible() {
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // The store is cleared after the framework's own removal, which calls onCleared on each
        // ViewModel in it; a page that never asked for a store has nothing to clear.
        if (viewModelStore != null) {
            viewModelStore.clear();
        }
    }

    public View getPageView() {
        return getRootView();
    }

    public FrameIntent getIntent() {
        return getPageInfo();
    }

    public FrameIntent getFrameIntent() {
        return getPageInfo();
    }

    /** Opens another frame through the page framework's own navigation. */
    public void startFrame(FrameIntent intent) {
        // Every navigation alias in this class ends here, so all of them open frames through the
        // manager's navigateTo.
        getManager().navigateTo(intent);
    }

    /** Opens another frame (the same as startFrame), under the name the fund redemption page uses. */
    public void startPage(FrameIntent intent) {
        startFrame(intent);
    }

    /** Opens another frame (the same as startFrame). */
    public void navigateTo(FrameIntent intent) {
        startFrame(intent);
    }

    /** Opens another frame (the same as startFrame). */
    public void gotoFrame(FrameIntent intent) {
        startFrame(intent);
    }

    /** Opens another frame (the same as startFrame), under the name the exchange-fund menu uses. */
    public void post(FrameIntent intent) {
        startFrame(intent);
    }

    /** The intent the page was opened with; its parameters are the page's parameters. */
    public FrameIntent getPageParam() {
        return getPageInfo();
    }

    /** The intent the page was opened with. */
    public FrameIntent intent() {
        return getPageInfo();
    }

    public void goBack() {
        getManager().goBack();
    }

    /** Back to the previous frame; the reason code and result intent are not used by this framework. */
    public void navigateBack(int reason, FrameIntent result) {
        goBack();
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        // Created on the first request and then reused, so every ViewModelProvider built on this
        // page gets the same store until onRemove clears it.
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // A new NewInstanceFactory on every call; it builds each ViewModel through its no-argument
        // constructor.
        return new ViewModelProvider.NewInstanceFactory();
    }
}
