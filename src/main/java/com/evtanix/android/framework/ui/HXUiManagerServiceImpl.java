/*
 * Singleton router service that creates one UI manager per lifecycle host and decides which
 * manager is current. Hosts register through attachHXUiContainer, and the lifecycle callbacks
 * below then drive everything else. ON_CREATE waits for the HXUIManager setup started by init,
 * picks a manager class from the host's UI type category, maps it to the host and hands it back.
 * Start and resume make that manager current, which also updates the screen manager. Pause, resume
 * and destroy are forwarded to it. For managers whose getUiType() is 2, a numeric activity state
 * is recorded: 1 created, 3 started, 4 resumed, 5 paused, 6 stopped, 7 destroyed.
 */
package com.evtanix.android.framework.ui;

import android.app.Activity;
import android.app.Application;

import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.evtanix.android.framework.provider.ui.IHXUiContainer;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.utils.ThreadUtils;
import com.evtanix.router.annotation.RouterService;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import unnamed.BasePageManager;
import unnamed.EqMenu;
import unnamed.EqMenuNode;
import unnamed.EqMenuRoot;
import unnamed.ScreenManager;
import unnamed.FrameItem;
import unnamed.FrameRequestEvent;
import unnamed.ConfigFunHandler;
import unnamed.BasicUiManager;
import unnamed.LegacyUiManager;
import unnamed.LandscapeFrameController;
import unnamed.LogUtils;
import unnamed.PageConfig;
import unnamed.PageHost;
import unnamed.UiManager;
import unnamed.UiManagerBase;
import unnamed.UiManagerHolder;
import unnamed.UiTypeUtils;

@RouterService(interfaces = UiManagerHolder.class, singleton = true)
public final class HXUiManagerServiceImpl implements UiManagerHolder, LifecycleObserver  {
    private static final String TAG = "HXUiManagerService";

    //总的ui管理器
    private PageConfig mPageJumpManager;
    //k:宿主的生命周期组建，v:与宿主绑定的ui管理器
    private final ArrayMap<LifecycleOwner, UiManagerBase> mLifecycleUiManagerMap = new ArrayMap<>();
    //当前使用的ui管理器
    private PageHost mCurrentUiManager;

    /**
     * Stays null until initUiManagerService runs, so every use except handleIsClickToChanged
     * checks it first.
     */
    private ScreenManager mScreenManager;

    //添加的init页控制器的生命周期回调
    private List<FrameItem> mUiControllerLifecycleListeners = new Vector<>(3);

    private Application mApplication;
    /**
     * Non-null only after init. onCreated blocks on it so that no manager is built before
     * HXUIManager is ready.
     */
    private Future<?> mInitFuture = null;
    /**
     * Starts at 0 and changes only for hosts whose manager reports UI type 2.
     */
    private int mActivityState = 0;

    public HXUiManagerServiceImpl() {
        mPageJumpManager = new PageConfig();
    }

    //异步初始化
    @Override
    public void init(Application application) {
        mApplication = application;
        // Runs the setup on the shared thread pool. initImmediate runs the same setup on the
        // calling thread instead.
        mInitFuture = ThreadUtils.getThreadPool().submit(this::initUiManagerService);
    }

    @Override
    public void initImmediate(Application application) {
        mApplication = application;
        initUiManagerService();
    }

    private void initUiManagerService() {
        HXUIManager.init(mApplication);
        HXUIManager.loadResources();
        // The guard keeps the existing screen manager when setup runs a second time, for example
        // as the synchronous retry in onCreated.
        if (mScreenManager == null) {
            mScreenManager = new ScreenManager(mPageJumpManager);
        }
    }

    /**
     * Updates the state only when this owner has a mapped manager of UI type 2. An unknown owner
     * leaves the state unchanged.
     */
    private void setActivityState(LifecycleOwner lifecycleOwner, int state) {
        UiManagerBase uiManager = mLifecycleUiManagerMap.get(lifecycleOwner);
        if (uiManager != null && uiManager.getUiType() == 2) {
            mActivityState = state;
            LogUtils.d(TAG, "mActivityState = " + state);
        }
    }

    /**
     * Returns true only when the menu for the category has a node whose id equals type and whose
     * contents include id. A missing resource manager, a missing menu or no match gives false.
     */
    @Override
    public boolean isInEQMenuNode(int id, int category, int type) {
        EqMenuRoot resourceManager = HXUIManager.getResourceManager();
        if (resourceManager == null) {
            return false;
        }
        EqMenuRoot root = resourceManager;
        EqMenu menu = root.getMenu(category);
        if (menu != null) {
            for (int i = 0, size = menu.getNodeCount(); i < size; i++) {
                EqMenuNode node = menu.getNode(i);
                if (node != null && node.getId() == type) {
                    if (node.contains(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same search as isInEQMenuNode without the node id filter, so any node of the category's menu
     * that contains id gives true.
     */
    @Override
    public boolean isInEQMenuNodeList(int id, int category) {
        EqMenuRoot resourceManager = HXUIManager.getResourceManager();
        if (resourceManager == null) {
            return false;
        }
        EqMenuRoot root = resourceManager;
        EqMenu menu = root.getMenu(category);
        if (menu != null) {
            for (int i = 0, size = menu.getNodeCount(); i < size; i++) {
                EqMenuNode node = menu.getNode(i);
                if (node != null) {
                    if (node.contains(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void addInitUiControllerLifecycleListener(FrameItem listener) {
        // The equals-based check keeps at most one entry per listener.
        if (!mUiControllerLifecycleListeners.contains(listener)) {
            mUiControllerLifecycleListeners.add(listener);
        }
    }

    @Override
    public void attachHXUiContainer(IHXUiContainer mActivity) {
        // From here on, the container's lifecycle events reach the handlers below. A
        // LifecycleRegistry replays events the owner has already passed, so onCreated still runs
        // for a container that was already created.
        if (mActivity != null) {
            mActivity.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void destroy() {
        // Interrupts a setup that is still running. A finished one is left as it is.
        if (mInitFuture != null && !mInitFuture.isDone()) {
            mInitFuture.cancel(true);
        }
        this.mCurrentUiManager = null;
        this.mLifecycleUiManagerMap.clear();
    }

    @Override
    public int getActivityState() {
        return mActivityState;
    }

    @Override
    public PageHost getCurUiManager() {
        return mCurrentUiManager;
    }

    /**
     * 根据类型查找ui管理器
     */
    @Override
    public UiManager getUiManagerByType(int type) {
        // Returns the first mapped manager with the given type in map iteration order, or null if
        // none matches.
        for (UiManagerBase manager : mLifecycleUiManagerMap.values()) {
            if (manager != null && manager.getUiType() == type) {
                return manager;
            }
        }
        return null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreated(LifecycleOwner mActivity) {
        IHXUiContainer lifecycleOwner;
        LogUtils.d(TAG, "lifecycle onCreated, " + mActivity.toString());
        // Blocks until the asynchronous setup finishes. If it failed or the wait was interrupted,
        // the setup is run again on this thread.
        if (mInitFuture != null) {
            try {
                mInitFuture.get();
            } catch (ExecutionException | InterruptedException e) {
                LogUtils.e(e);
                initUiManagerService();
            }
        }

        UiManagerBase uiManager = mLifecycleUiManagerMap.get(mActivity);
        if (mActivity instanceof IHXUiContainer) {
            lifecycleOwner = (IHXUiContainer) mActivity;
        } else {
            // Only IHXUiContainer hosts can supply the type, activity and parameters needed below.
            throw new IllegalArgumentException("lifecycleOwner must implements IHXUiContainer");
        }

        // A manager is built only when none is mapped yet, so a repeated ON_CREATE for the same
        // owner reuses the existing one.
        if (uiManager == null) {
            int type = lifecycleOwner.getUiType();
            Activity activity = lifecycleOwner.getActivity();
            LogUtils.d(TAG, "create uiManager, type = " + type + ", activity = " + activity);
            // Category 2 builds a landscape controller, 1 a legacy manager and 0 a basic manager.
            // Any other category leaves uiManager null, and the next check throws.
            if (UiTypeUtils.getCategory(type) == 2) {
                uiManager = new LandscapeFrameController(activity, mUiControllerLifecycleListeners, mPageJumpManager, type);
            } else if (UiTypeUtils.getCategory(type) == 1) {
                uiManager = new LegacyUiManager(activity, mUiControllerLifecycleListeners, mPageJumpManager, type);
            } else if (UiTypeUtils.getCategory(type) == 0) {
                uiManager = new BasicUiManager(activity, mUiControllerLifecycleListeners, mPageJumpManager, type);
            }

            if (uiManager == null) {
                throw new IllegalArgumentException("no support this type");
            }
            this.mLifecycleUiManagerMap.put(mActivity, uiManager);
        }
        // Registers the manager for application component callbacks such as configuration changes
        // and low memory. onDestroyed unregisters it.
        this.mApplication.registerComponentCallbacks(uiManager);

        FrameRequestEvent linkParams = lifecycleOwner.getPageParams();
        // The manager is set up with the host's own data before it is handed back to the host
        // through setUiManager.
        uiManager.setup(lifecycleOwner.getContainerInfo(), lifecycleOwner.getUiConfig(), lifecycleOwner, linkParams);

        lifecycleOwner.setUiManager(uiManager);

        if (uiManager.getUiType() == 2) {
            this.mActivityState = 1;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyed(LifecycleOwner mActivity) {
        LogUtils.d(TAG, "lifecycle onDestroyed, " + mActivity.toString());
        // Runs before the map entry is removed, because setActivityState finds the manager through
        // the map.
        setActivityState(mActivity, 7);
        UiManagerBase uiManager = this.mLifecycleUiManagerMap.get(mActivity);
        // Only owners with a mapped manager are cleaned up: release, stop observing, unmap, then
        // unregister the callbacks. After this the service gets no more events from this owner.
        if (uiManager != null) {
            uiManager.release();
            mActivity.getLifecycle().removeObserver(this);
            this.mLifecycleUiManagerMap.remove(mActivity);
            this.mApplication.unregisterComponentCallbacks(uiManager);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPaused(LifecycleOwner mActivity) {
        LogUtils.d(TAG, "lifecycle onPaused, " + mActivity.toString());
        UiManagerBase uiManager = mLifecycleUiManagerMap.get(mActivity);
        if (uiManager != null) {
            if (uiManager.getUiType() == 2) {
                this.mActivityState = 5;
            }
            uiManager.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumed(LifecycleOwner mActivity) {
        LogUtils.d(TAG, "lifecycle onResumed, " + mActivity.toString());
        UiManagerBase mUiManager = this.mLifecycleUiManagerMap.get(mActivity);
        if (mUiManager != null) {
            // Making the manager current also clears its stack and tells the screen manager about
            // it.
            setCurUiManager(mUiManager);
            if (mUiManager.getUiType() == 2) {
                this.mActivityState = 4;
                ((BasePageManager) mUiManager).dispatchResume();
                if (this.mScreenManager != null) {
                    this.mScreenManager.onResume();
                }
            }
            mUiManager.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStarted(LifecycleOwner mActivity) {
        LogUtils.d(TAG, "lifecycle onStarted, " + mActivity.toString());
        UiManagerBase uiManager = this.mLifecycleUiManagerMap.get(mActivity);
        if (uiManager != null) {
            // A legacy host that starts while another manager is current restores from that
            // manager's activity. This must run before setCurUiManager replaces the current
            // manager.
            if (uiManager.getUiType() == 1 && getCurUiManager() != null) {
                ((LegacyUiManager) uiManager).onStartRestore(getCurUiManager().getActivity());
            }
            setCurUiManager(uiManager);
            if (uiManager.getUiType() == 2) {
                this.mActivityState = 3;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopped(LifecycleOwner mActivity) {
        LogUtils.d(TAG, "lifecycle onStopped, " + mActivity.toString());
        setActivityState(mActivity, 6);
    }

    /**
     * 见 {@link ScreenManager#handleClickToChanged(boolean)}
     */
    @Deprecated
    public void handleIsClickToChanged(boolean isClick) {
        // Requires setup to have run first, because the screen manager is created there.
        this.mScreenManager.handleClickToChanged(isClick);
    }

    @Override
    public void setConfigFunHandler(ConfigFunHandler configFunHandler) {
        // Static call, so it applies through ScreenManager whether or not setup has run.
        ScreenManager.setConfigFunHandler(configFunHandler);
    }

    /**
     * 设置当前的UiManager
     */
    @Override
    public void setCurUiManager(PageHost uiManager) {
        // A null value is ignored and the previous current manager is kept.
        if (uiManager == null) {
            return;
        }

        this.mCurrentUiManager = uiManager;
        if (mScreenManager != null) {
            mScreenManager.setCurrentManager(this.mCurrentUiManager);
        }
        // The stack of the newly current manager is cleared on each call, so once on every start
        // and once on every resume.
        this.mCurrentUiManager.clearStack();
    }
}
