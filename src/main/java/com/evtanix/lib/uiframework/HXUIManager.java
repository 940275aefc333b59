/*
 * Keeps one or more controller stacks for a host Activity and routes every navigation step through
 * them. A manager is made by HXUIManagerBuilder; its constructor registers the instance in a
 * static weak map and builds StackEntry objects, one per child of a resource stack node or a
 * single fixed entry. navigateTo/openIntent, goBack/popStack, jumpToStack and clearStackEntry each
 * build a StackTransaction and pass it to applyStackTransaction, which sends numbered events to
 * controllers, moves the current stack index and tells the displayer. At most one popup sits above
 * a host controller, host Lifecycle events are replayed onto the top controller, and
 * registerCallback/observeValue pass keyed values between all registered managers. init must run
 * before loadResourceFiles and before building a manager that reads a stack node.
 */
package com.evtanix.lib.uiframework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.evtanix.lib.uiframework.uicontroller.HXDialog;
import com.evtanix.lib.uiframework.uicontroller.HXPage;
import com.evtanix.lib.uiframework.uicontroller.HXPageContainer;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.UiConfig;
import unnamed.Logger;
import unnamed.NavigationInterceptor;
import unnamed.LifecycleCallbackHolder;
import unnamed.StackTransaction;
import unnamed.StackListener;
import unnamed.FrameItem;
import unnamed.ParamStore;
import unnamed.ParamBundle;
import unnamed.ActionFlags;
import unnamed.FrameIntent;
import unnamed.EqMenuNode;
import unnamed.EqMenu;
import unnamed.EqMenuRoot;
import unnamed.PageContext;
import unnamed.ActivityResultDispatcher;
import unnamed.PopupControllerFactory;
import unnamed.StackEntry;
import unnamed.ValueCallback2;
import unnamed.PageSwitchListener;

/**
 * Description: UI框架的管理中心，是UI框架功能开发的入口配置；每一个HXUIManager持有一个控制器栈列表StackEntry
 * <p>
 * 控制器状态：0空闲，1已创建，2活动，3暂停，4移除；事件6为参数分发事件
 */
public class HXUIManager implements LifecycleObserver {
    /**
     * TYPE_STACK has the same value as TYPE_SINGLE, so setupStack handles both identically;
     * TYPE_MULTI reaches setupStack's default branch.
     */
    public static final int TYPE_STACK = 0x0001;
    public static final int TYPE_MULTI = 0x0002;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_STOPPED = 3;
    private static final int STATE_DESTROYED = 4;
    /**
     * TYPE_NONE makes setupStack build a single StackEntry with no resource node; TYPE_SINGLE
     * builds one entry per child of the configured stack node.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SINGLE = 0x0001;
    private static final String TAG = "HXUIManager";
    /**
     * Holds whatever Context init received; null until init runs.
     */
    private static Context appContext;
    /**
     * Created by init, replaced on every later init call; buildStackEntries reads stack nodes from
     * it and loadResourceFiles refuses to run while it is null.
     */
    private static EqMenuRoot resourceManager;
    /**
     * Read by loadResources to decide whether to time the load, and returned by isDebug.
     */
    private static boolean DEBUG = false;//模式开关
    /**
     * Keyed weakly by manager, so a manager that is no longer referenced drops out with its
     * holder; registerCallback and observeValue walk the holders of every live manager, not just
     * this one.
     */
    private static WeakHashMap<HXUIManager, CallbackHolder> instances = new WeakHashMap<>();
    /**
     * Replaced on each successful showPopup; dismissPopup calls it only when asked to notify.
     */
    private PopupCloseListener popupCloseListener;
    /**
     * Comes from the builder and is told about every popup show and close.
     */
    private PopupStateListener popupStateListener;
    /**
     * Set only by buildStackEntries, so it stays null in TYPE_NONE mode; findTargetStackIndex
     * reads it and is only reached when stackType is not TYPE_NONE.
     */
    private EqMenu stackConfig;
    /**
     * Position in this list equals the index each StackEntry was constructed with, so stack
     * indexes and list positions can be used interchangeably.
     */
    private List<StackEntry> stackEntries;//StackEntry列表
    /**
     * Changed only by setStackIndex and by the two stack-building methods.
     */
    private int currentStackIndex;//当前显示的StackEntry索引
    /**
     * -1 means no stack to return to; setStackIndex records the old index on forward and switch
     * changes and clears it on back, and popStack reads it when a stack holds a single controller.
     */
    private int previousStackIndex = -1;
    private int stackType;//Stack类型
    private Activity activity;
    private int stackNodeId;//节点id
    private UiConfig uiConfig;
    /**
     * Checked against the entry count in setupStack and overwritten with 0 in TYPE_NONE mode.
     */
    private int defaultStackIndex;//默认初始StackIndex
    /**
     * In resource mode, 0 means the default entry falls back to its node's own frame id.
     */
    private int defaultFrameId;//默认初始FrameId
    /**
     * Only the default entry receives this intent; every other entry starts with a null intent.
     */
    private FrameIntent defaultIntent;
    private List<StackListener> stackListeners;
    private List<FrameItem> managerListeners;
    private ViewCreator viewCreator;
    private ActivityResultDispatcher activityResultDispatcher;
    private PageSwitchListener displayer;
    private NavigationInterceptor navigationInterceptor;
    /**
     * Non-null exactly while a popup is shown; showPopup refuses a second popup while it is set,
     * and dismissPopup clears it together with popupHostController.
     */
    private HXUIController popupController;
    /**
     * The controller the popup was shown over; dismissPopup moves it back to state 2 or 3
     * depending on the state the popup had.
     */
    private HXUIController popupHostController;

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Null until init has run.
     */
    public static EqMenuRoot getResourceManager() {
        return resourceManager;
    }

    /**
     * 执行StackTransaction
     *
     * @param type        1：跳转，2：返回，3：切换栈，4：清除
     * @param transaction StackTransaction
     */
    private void applyStackTransaction(int type, StackTransaction transaction) {
        // The event order matters: the outgoing controller gets event 3, removed controllers get
        // event 4, the stack index is switched so stack listeners hear of the change, and only
        // then is the incoming controller shown and given event 2. A null transaction, which
        // createTransaction returns when the entry produces none, is ignored.
        if (transaction == null) {
            return;
        }

        HXUIController lastUIController = transaction.getLastController();
        if (lastUIController != null) {
            // Sent before removals so a controller that is both last and removed, as in an
            // ordinary back, receives event 3 before event 4.
            lastUIController.notifyEvent(3);
        }

        //处理需要从UI栈中清除的列表内容
        List<HXUIController> removeList = transaction.getRemoveList();
        // The remove list may be null when nothing leaves the stack; dialogs in it are
        // additionally dismissed so their window closes as well as receiving event 4.
        if (removeList != null) {
            for (HXUIController removeController : removeList) {
                removeController.notifyEvent(4);
                if (removeController instanceof HXDialog) {
                    ((HXDialog) removeController).dismissDialog();
                }
            }
        }

        // Maps the transaction type to setStackIndex's change type: forward 1 to 1, back 2 to 3,
        // switch 3 to 2; clear (4) leaves the index as it is. Change type 3 is the one that clears
        // previousStackIndex.
        switch (type) {
            case 1:
                setStackIndex(transaction.getTargetStackIndex(), 1);
                break;
            case 2:
                setStackIndex(transaction.getTargetStackIndex(), 3);
                break;
            case 3:
                setStackIndex(transaction.getTargetStackIndex(), 2);
                break;
            default:
                break;
        }

        //显示需要显示的Controller
        HXUIController displayableController = transaction.getDisplayController();
        if (displayableController != null) {
            // Only a forward navigation resets the controller's saved data and redelivers its
            // intent parameters through event 6, before it is shown; back and switch show an
            // existing controller without resending parameters.
            if (type == 1) {//跳转
                displayableController.clearSaving();

                ParamStore paramStore = displayableController.getPageInfo().getParamStore();
                if (paramStore != null) {
                    displayableController.dispatchEvent(6, paramStore);
                }
            }
            // The displayer is told before event 2, and receives the outgoing controller so it can
            // replace it.
            notifyDisplayer(displayableController, lastUIController);
            displayableController.notifyEvent(2);//置为活动状态
        }
    }

    /**
     * 根据{@link #stackType}的配置类型创建对应的栈数据
     */
    private void setupStack() {
        // Any stackType other than TYPE_SINGLE and TYPE_NONE, for example TYPE_MULTI (2), still
        // builds entries from the resource node and only logs a warning.
        switch (stackType) {
            case TYPE_SINGLE:
                buildStackEntries();
                break;
            case TYPE_NONE:
                initSingleStackEntry();
                break;
            default:
                buildStackEntries();
                Logger.warn(TAG, "The type is wrong!");
                break;
        }
        // Upper-bound check after the entries exist; for example a node with 3 children and
        // defaultStackIndex 3 throws here. In TYPE_NONE mode defaultStackIndex was just forced to
        // 0, so the check passes with the one entry.
        if (defaultStackIndex >= stackEntries.size()) {
            throw new IllegalArgumentException(String.format("The DefaultStackIndex:%s is out of the stack's bounds %s !", defaultStackIndex, stackEntries.size()));
        }
    }

    /**
     * 初始化ResourceManager；此方法需要在用户使用之前调用
     *
     * @param context global Context
     */
    public static void init(Context context) {
        // The context is stored as given; callers decide whether it is the application context.
        if (context == null) {
            throw new IllegalArgumentException("The context cannot be null!");
        }
        HXUIManager.appContext = context;
        // 初始化 运行资源管理器
        resourceManager = new EqMenuRoot(context);
    }

    /**
     * 加载缓存中的资源
     */
    public static void loadResources() {
        // Uses resourceManager directly, so init must have run first; the elapsed time is measured
        // and logged at error level only when DEBUG is on.
        long start = 0;
        if (DEBUG) {
            start = System.currentTimeMillis();
        }
        resourceManager.load();
        if (DEBUG) {
            Logger.error(TAG, "HUIXManager loadResource time consuming:" + (System.currentTimeMillis() - start));
        }
    }

    /**
     * 加载UI资源文件
     *
     * @param files 文件路径或者包含文件名
     */
    public static void loadResourceFiles(String... files) {
        // Guards against being called before init, since files are added to the resource manager
        // init creates.
        if (resourceManager == null) {
            throw new RuntimeException("Please call HXUIManager.init() first!");
        }
        resourceManager.addResourceFiles(files);
    }

    /**
     * 设置是否为调试模式
     *
     * @param debug 默认false
     */
    public static void setDebug(boolean debug) {
        HXUIManager.DEBUG = debug;
    }

    /**
     * 资源是否加载完成
     */
    public static boolean isResourceReady() {
        // Reports false before init instead of failing.
        return resourceManager != null && resourceManager.isReady();
    }

    /**
     * 自动创建StackEntry容器
     */
    private void buildStackEntries() {
        //读取StackNodeId并检测是否为空
        EqMenu interfaceNode = HXUIManager.getResourceManager().getStackNode(stackNodeId);
        // Uses the static resource manager, so init and a resource load must have happened before
        // the manager is built; a missing node aborts construction.
        if (interfaceNode == null) {
            throw new IllegalArgumentException(String.format("The StackNodeId: %s is wrong please check!", stackNodeId));
        }
        stackConfig = interfaceNode;
        //遍历后创建StackEntry列表
        int childCount = interfaceNode.getChildCount();
        stackEntries = new ArrayList<>(childCount);
        EqMenuNode appNode;
        FrameIntent intent;
        // One StackEntry per child node; only the child at defaultStackIndex gets defaultIntent
        // and defaultFrameId. Example: defaultStackIndex 1 and defaultFrameId 0 give entry 1 its
        // child's own frame id plus defaultIntent, while entries 0 and 2 get their child's frame
        // id and a null intent.
        for (int i = 0; i < childCount; i++) {
            appNode = stackConfig.getChildAt(i);
            intent = null;
            int frameId = appNode.getFrameId();
            int entryFrameId;
            if (i == defaultStackIndex) {
                intent = defaultIntent;
                entryFrameId = this.defaultFrameId;
                if (entryFrameId == 0) {
                    entryFrameId = frameId;
                }
            } else {
                entryFrameId = frameId;
            }
            stackEntries.add(new StackEntry(i, this, appNode, entryFrameId, intent));
        }
        // Starts on the default stack; previousStackIndex keeps -1 so the first back from a
        // single-page stack does not jump to another stack.
        currentStackIndex = defaultStackIndex;
    }

    /**
     * 创建一个固定的StackEntry容器，并使用{@link #defaultIntent}
     */
    private void initSingleStackEntry() {
        // One entry with no resource node, index 0; any defaultStackIndex from the builder is
        // overwritten so the bounds check in setupStack always passes.
        stackEntries = new ArrayList<>(1);
        //默认创建一个StackEntry，StackIndex=0
        stackEntries.add(new StackEntry(0, this, null, defaultFrameId, defaultIntent));
        defaultStackIndex = 0;
        currentStackIndex = defaultStackIndex;
    }

    /**
     * 注册实例
     */
    private void registerInstance() {
        // Each manager gets two empty maps; hostHash is this manager's hashCode at registration,
        // which observeValue compares against to find its own holder.
        instances.put(this, new CallbackHolder(hashCode(), new ConcurrentHashMap<>(), new ConcurrentHashMap<>()));
    }

    /**
     * 切换当前栈索引并通知栈监听
     *
     * @param stackIndex 目标栈索引
     * @param changeType 切换类型
     */
    private void setStackIndex(int stackIndex, int changeType) {
        // Does nothing when the index is unchanged, so listeners are not told about same-stack
        // moves.
        int oldIndex = this.currentStackIndex;
        if (oldIndex != stackIndex) {
            // A back move (3) forgets the previous index so popStack falls back to
            // defaultStackIndex next time; forward (1) and switch (2) remember where they came
            // from. Example: on stack 0, jump to 2 gives previous 0; going back to 0 with change
            // type 3 sets previous to -1.
            if (changeType == 3) {
                previousStackIndex = -1;
                currentStackIndex = stackIndex;
            } else {
                previousStackIndex = oldIndex;
                currentStackIndex = stackIndex;
            }
            List<StackListener> listeners = this.stackListeners;
            if (listeners != null) {
                // Listeners receive old index, new index and change type, after both indexes are
                // already updated.
                for (StackListener listener : listeners) {
                    listener.onStackChanged(oldIndex, stackIndex, changeType);
                }
            }
        }
    }

    /**
     * 判断栈索引是否有效
     */
    public boolean isValidStackIndex(int tabIndex) {
        // False when no entries exist yet as well as for out-of-range values.
        return stackEntries != null && tabIndex >= 0 && tabIndex < stackEntries.size();
    }

    /**
     * 当应用层调用页面跳转代号时调用的方法,需要区分堆栈
     *
     * @param intent 要跳转的页面的intent
     */
    public void navigateTo(FrameIntent intent) {
        // The interceptor may consume the request; openIntent itself does not consult it.
        if (navigationInterceptor != null && navigationInterceptor.interceptNavigate(this, intent)) {
            return;
        }
        openIntent(intent);
    }


    /**
     * 点击设备返回键或者页面上的返回按钮时调用的方法
     */
    public void goBack() {
        // Back requests pass the interceptor first; popStack itself does not consult it.
        if (navigationInterceptor != null && navigationInterceptor.interceptBack(this)) {
            return;
        }
        popStack();
    }

    /**
     * 返回上一级
     */
    public void popStack() {
        // An open popup takes the whole back step: it is closed with the close listener notified,
        // and no page is popped.
        if (dismissPopup(true)) {
            return;
        }

        HXUIController currentController = getCurrentController();
        // A non-cancelable dialog on top makes back do nothing at all.
        if (currentController instanceof HXDialog && !currentController.getConfig().isCancelable()) {
            return;
        }

        //处理只有一个UIController在栈顶的情况
        StackEntry currentStackEntry = getCurrentStackEntry();
        // With one controller left, the stack is not popped. The target is previousStackIndex if
        // set, else defaultStackIndex; when the current stack is the default one, every stack
        // listener's close() is called instead. Example: previous -1, default 0, current 2 gives a
        // back transaction showing stack 0's top while stack 2 keeps its controller.
        if (currentStackEntry.getControllerCount() == 1) {
            int targetIndex = -1;
            if (previousStackIndex != -1) {
                targetIndex = previousStackIndex;
            } else {
                targetIndex = defaultStackIndex;
            }
            if (targetIndex == -1 || currentStackIndex == defaultStackIndex) {
                if (stackListeners != null) {
                    for (StackListener listener : stackListeners) {
                        listener.close();
                    }
                }
            } else {//非根页面，返回上一个栈
                HXUIController targetController = getStackEntry(targetIndex).getTopController();
                HXUIController lastController = currentStackEntry.getTopController();
                StackTransaction transaction = new StackTransaction();
                transaction.setDisplayController(targetController);
                transaction.setLastController(lastController);
                transaction.setTargetStackIndex(targetIndex);
                applyStackTransaction(2, transaction);
            }
        } else if (currentStackEntry.getControllerCount() > 0) {
            int targetTabIndex = -1;
            FrameIntent pageInfo = getCurrentController().getPageInfo();
            // A page opened with flag 16777216 from another stack returns to that source stack;
            // the flag is removed so the next back on this page pops normally.
            if (pageInfo.hasFlag(16777216) && pageInfo.getSourceStackIndex() != currentStackIndex) {
                //返回到来源栈
                pageInfo.removeFlag(16777216);
                targetTabIndex = pageInfo.getSourceStackIndex();

                HXUIController targetController = getStackEntry(targetTabIndex).getTopController();
                HXUIController lastController = currentStackEntry.getTopController();
                StackTransaction transaction = new StackTransaction();
                transaction.setDisplayController(targetController);
                transaction.setLastController(lastController);
                // With flag 33554432 as well, the top controller is popped and put on the remove
                // list, so it receives event 4 after its event 3 and the stack keeps the page
                // below.
                if (pageInfo.hasFlag(33554432) && currentStackEntry.getControllerCount() > 1) {
                    transaction.addRemoveController(currentStackEntry.popTopController());
                }
                transaction.setTargetStackIndex(targetTabIndex);

                applyStackTransaction(2, transaction);
            } else {
                // Ordinary back within one stack: the popped controller is both the last
                // controller and the removed one, and the new top is shown; the unchanged target
                // index makes setStackIndex a no-op.
                HXUIController targetController = currentStackEntry.popTopController();
                StackTransaction transaction = new StackTransaction();
                transaction.setDisplayController(currentStackEntry.getTopController());
                transaction.setLastController(targetController);
                transaction.addRemoveController(targetController);
                transaction.setTargetStackIndex(currentStackIndex);

                applyStackTransaction(2, transaction);
            }
        }
    }

    /**
     * 页面跳转后进行相应的触发处理
     *
     * @param intent 要跳转的页面的intent
     */
    public void openIntent(FrameIntent intent) {
        // A null intent or a target frame id of zero or below is only logged and dropped.
        if (isIntentInvalid(intent)) {
            return;
        }

        // Stays 0 in TYPE_NONE mode, matching the single entry.
        int stackIndex = 0;

        //关闭Popup
        dismissPopup(false);

        //记录跳转来源
        HXUIController currentPage = getCurrentPage();
        int frameID = -1;
        int targetTabIndex = -1;
        if (currentPage != null) {
            // Reopening the frame already shown, without flag 1073741824, copies the current
            // page's source into the new intent, so back from the new page returns where the
            // current one would have. Otherwise the current page and current stack become the
            // source.
            if (intent.getTargetFrameId() == currentPage.getPageId() && !intent.hasFlag(1073741824) && currentPage.getPageInfo() != null) {
                frameID = currentPage.getPageInfo().getSourceFrameId();
                targetTabIndex = currentPage.getPageInfo().getSourceStackIndex();
            } else {
                frameID = currentPage.getPageId();
                targetTabIndex = currentStackIndex;
            }
        } else {
            // With no page on top, a dialog's recorded source is carried over; anything else
            // leaves source frame and stack at -1.
            HXUIController topUIController = getCurrentController();
            if (topUIController instanceof HXDialog) {
                frameID = topUIController.getPageInfo().getSourceFrameId();
                targetTabIndex = topUIController.getPageInfo().getSourceStackIndex();
            }
        }
        intent.setSourceFrameId(frameID);
        intent.setSourceStackIndex(targetTabIndex);

        if (stackType != TYPE_NONE) {
            // TYPE_NONE skips the lookup because there is no stackConfig to search.
            stackIndex = findTargetStackIndex(intent);
        }

        // The entry may decline the navigation by returning null, in which case nothing changes.
        StackTransaction transaction = createTransaction(stackIndex, intent);

        if (transaction != null) {
            // The target index is set here because createTransaction only knows the entry it
            // asked.
            transaction.setTargetStackIndex(stackIndex);
            applyStackTransaction(1, transaction);
        }
    }

    /**
     * 弹出Popup窗口
     * 同一时刻只能显示一个Popup
     *
     * @param hostUIController 弹出Popup窗口的宿主UIController
     * @param intent           Popup窗口的Intent
     * @param listener         Popup窗口的关闭监听器
     */
    public void showPopup(HXUIController hostUIController, FrameIntent intent, PopupCloseListener listener) {
        // Checks run in this order: null host, an already shown popup, null intent, then host
        // state 0 or 4; each failure only logs and returns.
        if (hostUIController == null) {
            Logger.warn(TAG, "At hostUIController cannot be null!");
            return;
        }

        if (popupController != null) {
            Logger.warn(TAG, "At most can only have one popup!");
            return;
        }

        if (intent == null) {
            Logger.warn(TAG, "The intent cannot be null!");
            return;
        }

        if (hostUIController.getState() == 0) {
            Logger.warn(TAG, "Cannot showPopup in idle state!");
            return;
        } else if (hostUIController.getState() == 4) {
            Logger.warn(TAG, "Cannot showPopup in remove state!");
            return;
        }

        // The popup and host are recorded before the state switch, so for a host state other than
        // 2 or 3, such as 1, the popup is registered but gets no event and is not shown until
        // dismissPopup clears it.
        this.popupController = PopupControllerFactory.create(HXUIManager.this, intent.getTargetFrameId(), intent);
        this.popupHostController = hostUIController;
        this.popupCloseListener = listener;
        //消息投递&回调通知
        ParamStore paramStore = intent.getParamStore();
        switch (hostUIController.getState()) {
            // Host in state 2: parameters go out, then the popup is shown, the state listener told
            // and the popup set to state 2.
            case 2:
                // When parameters are present, they are dispatched before the displayer is notified.
                if (paramStore != null) {//有参数则分发参数
                    popupController.dispatchEvent(6, paramStore);
                }
                notifyDisplayer(popupController, hostUIController);//popupController显示在hostController之上
                if (popupStateListener != null) {
                    popupStateListener.onPopupShow(popupHostController, popupController);
                }
                popupController.notifyEvent(2);
                break;
            // Host in state 3: the popup is raised to state 2 and immediately sent event 3 so it
            // matches the paused host; here the state listener hears of it before the displayer.
            case 3:
                if (paramStore != null) {//有参数则分发参数
                    popupController.dispatchEvent(6, paramStore);
                }
                if (popupStateListener != null) {
                    popupStateListener.onPopupShow(popupHostController, popupController);
                }
                notifyDisplayer(popupController, hostUIController);//popupController显示在hostController之上
                popupController.notifyEvent(2);
                popupController.notifyEvent(3);
                break;
        }
    }

    /**
     * 关闭Popup
     *
     * @param isNotify 是否通知调用方
     */
    private boolean dismissPopup(boolean isNotify) {
        // Returns true whenever a popup was registered, even when its state matched no case, and
        // clears both popup fields in every such case.
        if (popupController != null && popupHostController != null) {
            switch (popupController.getState()) {
                // A popup still in state 1 was never shown, so it only gets event 4 and neither
                // the state listener nor the host is touched.
                case 1:
                    popupController.notifyEvent(4);
                    break;
                // Active popup: it is paused and removed, then the host is made active; a host
                // still in state 1 first gets its parameters redelivered through event 6.
                case 2:
                    popupController.notifyEvent(3);
                    popupController.notifyEvent(4);
                    if (popupStateListener != null) {
                        popupStateListener.onPopupClose(popupHostController, popupController);
                    }
                    if (popupHostController.getState() == 1) {
                        ParamStore paramStore = popupHostController.getPageInfo().getParamStore();
                        if (paramStore != null) {
                            popupHostController.dispatchEvent(6, paramStore);
                        }
                        popupHostController.notifyEvent(2);
                    } else if (popupHostController.getState() == 3) {
                        popupHostController.notifyEvent(2);
                    }
                    break;
                // Paused popup: it is removed and the host is left in a paused state, so a host in
                // state 1 goes through events 6, 2 and 3, and an active host gets event 3.
                case 3:
                    popupController.notifyEvent(4);
                    if (popupStateListener != null) {
                        popupStateListener.onPopupClose(popupHostController, popupController);
                    }
                    if (popupHostController.getState() == 1) {
                        ParamStore paramStore = popupHostController.getPageInfo().getParamStore();
                        if (paramStore != null) {
                            popupHostController.dispatchEvent(6, paramStore);
                        }
                        popupHostController.notifyEvent(2);
                        popupHostController.notifyEvent(3);
                    } else if (popupHostController.getState() == 2) {
                        popupHostController.notifyEvent(3);
                    }
                    break;
            }
            // popStack passes true and openIntent passes false, so only a back-triggered close
            // reaches the close listener.
            if (popupCloseListener != null && isNotify) {
                popupCloseListener.onPopupClosed(popupHostController, popupController);
            }
            this.popupHostController = null;
            this.popupController = null;
            return true;
        }
        return false;
    }

    /**
     * 查找目标堆栈的索引值
     *
     * @param intent 页面跳转参数intent
     * @return 目标堆栈的索引值
     */
    private int findTargetStackIndex(FrameIntent intent) {
        // Flag 67108864 keeps the navigation on the current stack regardless of the frame id.
        if (intent.hasFlag(67108864)) {
            return currentStackIndex;
        }
        int tabIndex = intent.getTargetStackIndex();
        int frameId = intent.getTargetFrameId();
        // A target stack of -1 means the current stack is tried first.
        if (tabIndex == -1) {
            tabIndex = currentStackIndex;
        }
        //1.优先匹配目标tab
        if (tabIndex >= 0 && tabIndex < stackConfig.getChildCount() && stackConfig.getChildAt(tabIndex).containsFrame(frameId)) {
            return tabIndex;
        }
        //2.遍历所有stack查找
        for (int i = 0; i < stackConfig.getChildCount(); i++) {
            if (i != tabIndex && stackConfig.getChildAt(i).containsFrame(frameId)) {
                return i;
            }
        }
        //3.默认返回当前索引
        return currentStackIndex;
    }

    /**
     * 判断跳转intent是否有效
     *
     * @param targetIntent 要跳转的页面的intent
     * @return true：无效; false：有效
     */
    private boolean isIntentInvalid(FrameIntent targetIntent) {
        // Returns true for invalid intents so callers can return early.
        if (targetIntent == null) {
            Logger.error(TAG, "intent is null!");
            return true;
        }
        if (targetIntent.getTargetFrameId() <= 0) {
            Logger.error(TAG, "intent'targetFrameId is invalid!");
            return true;
        }
        return false;
    }

    /**
     * 创建StackTransaction
     *
     * @param stackIndex StackEntry在UIManager中的索引
     * @param intent     StackEntry中要跳转的帧信息
     * @return StackTransaction
     */
    private StackTransaction createTransaction(int stackIndex, FrameIntent intent) {
        // getStackEntry returns null for an index past the end, and the entry decides what its
        // transaction contains.
        StackEntry stackEntry = getStackEntry(stackIndex);
        StackTransaction transaction = stackEntry.createTransaction(intent);
        if (transaction == null) {
            return null;
        }

        // Moving to another stack makes the current stack's top the outgoing controller, so it
        // gets event 3 before the new stack's controller is shown.
        if (stackIndex != currentStackIndex) {
            //清除当前栈的弹窗
            HXUIController topUIController = getCurrentController();
            transaction.setLastController(topUIController);
            StackEntry currentStackEntry = getCurrentStackEntry();
            // With flag Integer.MIN_VALUE and more than one controller, or with a dialog on top at
            // any count, the current top is popped and placed first on the remove list, so it
            // receives event 4 before anything the entry listed.
            if ((intent.hasFlag(Integer.MIN_VALUE) && currentStackEntry.getControllerCount() > 1)
                    || topUIController instanceof HXDialog) {
                transaction.insertRemoveController(0, currentStackEntry.popTopController());
            }
        }

        return transaction;
    }

    /**
     * 清除所有StackEntry的UIController
     */
    private void clearStack() {
        // Every entry is cleared, then the current top gets event 2 before being shown with no
        // outgoing controller; this order is the reverse of applyStackTransaction, where the
        // displayer is told first.
        if (stackEntries != null) {
            for (StackEntry entry : stackEntries) {
                entry.clearControllers();
            }
            getCurrentController().notifyEvent(2);
            notifyDisplayer(getCurrentController(), null);
        }
    }

    /**
     * 手动设置跳转到某个TAB
     *
     * @param index 目标索引
     */
    public void jumpToStack(int index) {
        // Out-of-range indexes are logged and ignored; the current index itself is allowed and
        // still runs a transaction that sends event 3 and then event 2 to the same top controller.
        if (index < 0 || index >= stackEntries.size()) {
            Logger.error(TAG, "The targetIndex is out of bound!");
            return;
        }

        StackTransaction transaction = new StackTransaction();
        StackEntry currentStackEntry = getCurrentStackEntry();
        HXUIController currentController = currentStackEntry.getTopController();

        HXUIController targetController = getStackEntry(index).getTopController();
        transaction.setDisplayController(targetController);
        transaction.setLastController(currentController);
        transaction.setTargetStackIndex(index);

        //若当前controller是dialog
        if (currentController instanceof HXDialog) {
            currentStackEntry.popTopController();
            transaction.addRemoveController(currentController);
        }

        // Type 3 becomes change type 2, so previousStackIndex records the stack just left and a
        // later back from a single-page stack returns to it.
        applyStackTransaction(3, transaction);
    }

    /**
     * The copy takes over listeners, displayer, defaults and interceptor but not the Lifecycle, so
     * a manager built from it observes no lifecycle until setLifecycle is called.
     */
    public HXUIManagerBuilder toBuilder() {
        return new HXUIManagerBuilder(this);
    }

    /**
     * 添加栈监听
     */
    public void addStackListener(StackListener listener) {
        // The list is created on first use; a listener already present by equals is not added
        // twice. The list may be the same instance that was passed to the builder.
        if (stackListeners == null) {
            stackListeners = new ArrayList<>();
        }
        if (!stackListeners.contains(listener)) {
            stackListeners.add(listener);
        }
    }

    /**
     * 添加分栈监听
     */
    public void addManagerListener(FrameItem listener) {
        // Same lazy creation and duplicate check as addStackListener, applied to the manager
        // listener list.
        if (managerListeners == null) {
            managerListeners = new ArrayList<>();
        }
        if (!managerListeners.contains(listener)) {
            managerListeners.add(listener);
        }
    }

    /**
     * ActivityResult接受结果
     */
    public boolean onActivityResultHandled(int requestCode, int resultCode, @Nullable android.content.Intent data) {
        // The whole result goes to the dispatcher created in the constructor; its return value
        // says whether the result was consumed.
        return activityResultDispatcher.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 该方法用于判断手机按键是否需要消费
     */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        //1.优先交给Popup或当前页面处理
        HXUIController topUIController = popupController;
        // A popup gets first refusal; otherwise the innermost current page, which is null when the
        // top controller is a dialog.
        if (topUIController == null) {
            topUIController = getCurrentPage();
        }
        if (topUIController != null && topUIController.onKeyEvent(keyCode, event)) {
            return true;
        }
        //2.如果返回键，则弹回上一层
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;//不消费
    }

    /**
     * 生命周期销毁时对Popup和当前控制器的销毁
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The popup receives only event 4 and stays registered in popupController; the top
        // controller is paused first if active so it sees event 3 before event 4.
        if (popupController != null) {
            popupController.notifyEvent(4);
        }
        HXUIController topUIController = getCurrentController();
        if (topUIController == null) {
            return;
        }

        //如果之前是激活状态，先走暂停事件回调
        if (topUIController.getState() == 2) {
            topUIController.notifyEvent(3);
        }
        topUIController.notifyEvent(4);
    }

    //生命周期暂停
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Only one controller is paused: the popup when present, otherwise the top of the current
        // stack, leaving a popup's host untouched.
        HXUIController topUIController = popupController;
        if (topUIController == null) {
            topUIController = getCurrentController();
        }

        if (topUIController != null) {
            topUIController.notifyEvent(3);
        }
    }

    //生命周期继续
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // A controller in state 1 has never been shown, so it is displayed before becoming active;
        // a paused one is only reactivated; any other state is left alone.
        HXUIController topUIController = popupController;
        if (topUIController == null) {
            topUIController = getCurrentController();
        }

        if (topUIController != null) {
            switch (topUIController.getState()) {
                case 1:
                    notifyDisplayer(topUIController, null);
                    topUIController.notifyEvent(2);
                    break;
                case 3:
                    topUIController.notifyEvent(2);
                    break;
            }
        }
    }

    /**
     * App状态改变
     *
     * @param mask {@link ActionFlags}
     */
    public void onAppStateChanged(@NonNull ActionFlags mask) {
        // Only a mask containing 1 triggers clearing of every stack.
        if (mask.contains(1)) {
            clearStack();
        }
    }

    /**
     * 关于权限申请的回调
     *
     * @param requestCode  请求代码
     * @param permissions  申请的权限列表
     * @param grantResults 授权结果
     */
    public boolean onRequestPermissionsHandled(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        return activityResultDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 移除Dialog回调
     */
    public void onDialogDismissed(HXDialog dialog) {
        // Only the dialog on top of the current stack triggers a back; it goes through goBack, so
        // the interceptor applies, and a non-cancelable dialog stays because popStack refuses to
        // pop it.
        if (getCurrentController() == dialog) {
            goBack();
        }
    }

    /**
     * 移除StackListener
     */
    public void removeStackListener(StackListener listener) {
        if (stackListeners != null && listener != null) {
            stackListeners.remove(listener);
        }
    }

    /**
     * 移除FrameItem
     */
    public void removeManagerListener(FrameItem listener) {
        if (managerListeners != null && listener != null) {
            managerListeners.remove(listener);
        }
    }

    /**
     * 分发或缓存某个key对应的ParamBundle；callback为null时移除缓存
     */
    public void registerCallback(@NonNull String key, @Nullable ParamBundle callback) {
        // A null callback removes the cached value for key from every manager. Otherwise the first
        // manager whose observer for key reports at least STARTED receives it at once and the
        // method returns; if none does, the value is cached in every manager for observeValue to
        // deliver at the next ON_START.
        Collection<CallbackHolder> holders = instances.values();
        if (holders.size() > 0) {
            for (CallbackHolder holder : holders) {
                if (callback == null) {
                    CallbackHolder.getCallbacks(holder).remove(key);
                } else {
                    LifecycleCallbackHolder target = (LifecycleCallbackHolder) CallbackHolder.getObservers(holder).get(key);
                    if (target != null && target.isAtLeast(Lifecycle.State.STARTED)) {
                        target.dispatch(key, callback);
                        return;
                    }
                }
            }
            // Caching in every holder lets whichever manager later observes the key find it;
            // delivery then clears the key everywhere.
            if (callback != null) {//缓存
                for (CallbackHolder holder : holders) {
                    CallbackHolder.getCallbacks(holder).put(key, callback);
                }
            }
        }
    }

    /**
     * Permission requests are forwarded to the dispatcher, which also receives the results through
     * onRequestPermissionsHandled.
     */
    public void requestPermissions(HXUIController uiController, String[] permissions, int requestCode) {
        activityResultDispatcher.requestPermissions(uiController, permissions, requestCode);
    }

    /**
     * 清除StackEntry中指定类型的控制器
     *
     * @param index 目标索引
     * @param type  指定类型
     */
    public void clearStackEntry(int index, int type) {
        // Out-of-range indexes are ignored without logging.
        if (index < 0 || index >= stackEntries.size()) {
            return;
        }

        StackEntry entry = stackEntries.get(index);
        StackTransaction transaction = entry.createClearTransaction(type);
        // On the current stack, a top controller left in state 1 or 3 after the clear is shown and
        // made active; other stacks only get their removed controllers torn down through events.
        if (index == currentStackIndex) {//当前StackEntry下需要重新显示栈顶控制器
            HXUIController topUIController = entry.getTopController();
            if (topUIController.getState() == 1
                    || topUIController.getState() == 3) {
                transaction.setDisplayController(topUIController);
            }
        }
        // Type 4 leaves the current stack index unchanged.
        applyStackTransaction(4, transaction);
    }

    /**
     * Removes the page opened with this intent from its stack. The page on top is closed as by back;
     * a page below the top is torn down in place.
     */
    public void removePage(FrameIntent page) {
        // Matches intents by identity, not equals, so only the exact FrameIntent instance a page
        // was opened with finds it.
        if (page == null || stackEntries == null) {
            return;
        }
        HXUIController current = getCurrentController();
        // The current top goes through popStack, so popups, non-cancelable dialogs and cross-stack
        // returns are handled as for a back press.
        if (current != null && current.getPageInfo() == page) {
            popStack();
            return;
        }
        for (StackEntry entry : stackEntries) {
            List<HXUIController> list = entry.getControllers();
            // Scans from the top down to index 1, so the bottom controller of each stack is never
            // removed here; the first match is dropped without events and torn down.
            for (int i = list.size() - 1; i >= 1; i--) {
                HXUIController controller = list.get(i);
                if (controller.getPageInfo() == page) {
                    list.remove(i);
                    controller.tearDown();
                    return;
                }
            }
        }
    }

    /**
     * 查找UIController
     *
     * @param controllerId UIController的ID
     * @return UIController
     */
    public HXUIController findControllerById(int controllerId) {
        // Uses the StackEntry id to pick a stack and returns its controller at index 0; an unknown
        // id gives -1 and therefore a logged null.
        return findControllerInStack(findStackIndexById(controllerId), 0);
    }

    /**
     * 查找UIController
     *
     * @param stackIndex    StackIndex
     * @param tabFrameIndex tab的帧栈索引
     * @return UIController
     */
    public HXUIController findControllerAt(int stackIndex, int tabFrameIndex) {
        return findControllerInStack(stackIndex, tabFrameIndex);
    }

    /**
     * 根据ID查找StackIndex
     *
     * @param controllerId 控制器ID
     * @return 目标StackIndex，不存在时为-1
     */
    public int findStackIndexById(int controllerId) {
        // Compares StackEntry ids, not list positions, and returns the first match.
        if (stackEntries == null || stackEntries.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < stackEntries.size(); i++) {
            if (stackEntries.get(i).getId() == controllerId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 查找UIController
     *
     * @param stackIndex StackIndex
     * @param index      控制器在tab栈中的顺序值
     * @return UIController
     */
    public HXUIController findControllerInStack(int stackIndex, int index) {
        // Both a missing list and an out-of-range stack index give null with a log; the index
        // within the stack is left to StackEntry.getControllerAt.
        if (stackEntries == null) {
            Logger.info(TAG, "mStackList is null!");
            return null;
        }
        if (stackIndex < 0 || stackIndex >= stackEntries.size()) {
            Logger.warn(TAG, "findUIController():stackIndex is out of mStackList");
            return null;
        }

        //找到目标tab的对应页面
        return stackEntries.get(stackIndex).getControllerAt(index);
    }

    /**
     * 处理新的Intent传递
     *
     * @param sourceController 当前的控制器
     * @param intent           目标Intent
     * @param requestCode      请求码
     * @param options          参数
     */
    public void handleNewIntent(HXUIController sourceController, Intent intent, int requestCode, Bundle options) {
        // Starting an Activity goes through the dispatcher so its result can be routed back to
        // sourceController.
        activityResultDispatcher.startActivityForResult(sourceController, intent, requestCode, options);
    }

    /**
     * 根据Page名查找UIController
     *
     * @param pageName Page名
     * @return UIController
     */
    public HXUIController findControllerByName(String pageName) {
        // A null or empty name gives null; otherwise stacks are searched in index order and each
        // stack's controllers in list order, and the first match wins.
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        if (stackEntries != null) {
            for (StackEntry entry : stackEntries) {
                List<HXUIController> list = entry.getControllers();
                if (list != null) {
                    for (HXUIController controller : list) {
                        HXUIController target = findControllerByTag(controller, pageName);
                        if (target != null) {
                            return target;
                        }
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 根据Tag查找UIController
     *
     * @param topController 栈顶Controller
     * @param pageName      Page的Tag
     * @return UIController
     */
    private HXUIController findControllerByTag(HXUIController topController, String pageName) {
        // Depth-first: the controller itself is checked before its children, and container
        // children are visited in SparseArray key order.
        if (topController.getControllerTag().equals(pageName)) {
            return topController;
        }
        if (topController instanceof HXPageContainer) {
            SparseArray<HXUIController> list = ((HXPageContainer) topController).getChildControllers();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    HXUIController controller = list.valueAt(i);
                    HXUIController target = findControllerByTag(controller, pageName);
                    if (target != null) {
                        return target;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 监听ParamBundle
     *
     * @param key      关键字
     * @param owner    监听周期注入
     * @param callback 回调，为null时移除监听
     */
    public void observeValue(@NonNull String key, @NonNull LifecycleOwner owner, @Nullable ValueCallback2 callback) {
        // A null callback removes the observer for key from every manager. Otherwise only the
        // holder whose hostHash equals this manager's hashCode is used; an already destroyed owner
        // registers nothing.
        Collection<CallbackHolder> holders = instances.values();
        if (holders.size() > 0) {
            for (CallbackHolder holder : holders) {
                if (callback == null) {
                    CallbackHolder.getObservers(holder).remove(key);
                    continue;
                }

                //只处理当前实例注册的监听
                if (CallbackHolder.getHostHash(holder) != this.hashCode()) {
                    continue;
                }

                //LifecycleOwner的状态检测
                Lifecycle lifecycle = owner.getLifecycle();
                // Returning here also skips storing the LifecycleCallbackHolder, so
                // registerCallback will keep caching for this key.
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }

                // With androidx LifecycleRegistry, adding an observer to an owner that is already
                // started replays ON_START at once, so a cached value can be delivered before the
                // holder is stored below.
                lifecycle.addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        //同一消息只响应一次
                        if (event == Lifecycle.Event.ON_START) {
                            // The first holder with a cached bundle for key delivers it and
                            // registerCallback(key, null) clears the key from every holder; within
                            // the same pass, the second lookup then finds nothing, so one ON_START
                            // delivers a cached value at most once.
                            boolean cancelOthers = false;
                            for (CallbackHolder other : holders) {
                                ParamBundle paramBundle = (ParamBundle) CallbackHolder.getCallbacks(other).get(key);
                                if (!cancelOthers) {
                                    if (paramBundle != null) {
                                        callback.onValue(key, paramBundle);
                                        CallbackHolder.getCallbacks(holder).remove(key);
                                        HXUIManager.this.registerCallback(key, null);
                                        cancelOthers = true;
                                    }
                                } else {
                                    CallbackHolder.getCallbacks(holder).remove(key);
                                }
                            }
                            ParamBundle paramBundle = (ParamBundle) CallbackHolder.getCallbacks(holder).get(key);
                            if (paramBundle != null) {
                                callback.onValue(key, paramBundle);
                                for (CallbackHolder other : holders) {
                                    CallbackHolder.getCallbacks(other).remove(key);
                                }
                                HXUIManager.this.registerCallback(key, null);
                            }
                        }
                        // Removing the observer stops further callbacks; if this holder still maps
                        // the key, the mapping and every cached value for the key are dropped.
                        if (event == Lifecycle.Event.ON_DESTROY) {//页面被销毁，移除回调
                            lifecycle.removeObserver(this);
                            if (CallbackHolder.getObservers(holder).containsKey(key)) {
                                CallbackHolder.getObservers(holder).remove(key);
                                for (CallbackHolder other : holders) {
                                    CallbackHolder.getCallbacks(other).remove(key);
                                }
                            }
                        }
                    }
                });
                // Replaces any earlier observer for the same key in this manager, so
                // registerCallback dispatches to the latest registration.
                CallbackHolder.getObservers(holder).put(key, new LifecycleCallbackHolder(lifecycle, callback));
            }
        }
    }

    /**
     * HXUIManager构造函数
     */
    private HXUIManager(HXUIManagerBuilder builder) {
        this.stackType = HXUIManagerBuilder.getStackType(builder);
        // Activity and displayer are required and checked in that order; other builder values may
        // be null or zero.
        if (HXUIManagerBuilder.getActivity(builder) == null) {
            throw new IllegalArgumentException("HolderActivity cannot be null!");
        }
        this.activity = HXUIManagerBuilder.getActivity(builder);
        this.stackNodeId = HXUIManagerBuilder.getStackNodeId(builder);
        if (HXUIManagerBuilder.getDisplayer(builder) == null) {
            throw new IllegalArgumentException("Displayer cannot be null!");
        }
        this.displayer = HXUIManagerBuilder.getDisplayer(builder);
        this.defaultStackIndex = HXUIManagerBuilder.getDefaultStackIndex(builder);
        this.defaultFrameId = HXUIManagerBuilder.getDefaultFrameId(builder);
        this.defaultIntent = HXUIManagerBuilder.getDefaultIntent(builder);
        this.stackListeners = HXUIManagerBuilder.getStackListeners(builder);
        this.managerListeners = HXUIManagerBuilder.getManagerListeners(builder);
        this.viewCreator = HXUIManagerBuilder.getViewCreator(builder);
        // Read through the builder's public field rather than a static accessor.
        this.popupStateListener = builder.popupStateListener;
        // Created with this manager, and used for activity results, permission requests and
        // starting Activities.
        this.activityResultDispatcher = new ActivityResultDispatcher(HXUIManager.this);

        // With LifecycleRegistry, registering on an already resumed lifecycle replays events now,
        // before stackEntries exists; getStackEntry tolerates the null list, so onResume finds no
        // controller and does nothing.
        if (HXUIManagerBuilder.getLifecycle(builder) != null) {
            HXUIManagerBuilder.getLifecycle(builder).addObserver(HXUIManager.this);
        }

        this.navigationInterceptor = HXUIManagerBuilder.getNavigationInterceptor(builder);
        this.uiConfig = HXUIManagerBuilder.getUiConfig(builder);

        //注册当前的初始化实例
        registerInstance();

        //根据类型创建StackEntry
        setupStack();
    }

    /**
     * 获取StackType
     */
    public static int getStackType(HXUIManager hxuiManager) {
        // These static accessors are read by HXUIManagerBuilder's copying constructor to duplicate
        // this manager's configuration.
        return hxuiManager.stackType;
    }

    public static Activity getActivity(HXUIManager hxuiManager) {
        return hxuiManager.activity;
    }

    public static int getStackNodeId(HXUIManager hxuiManager) {
        return hxuiManager.stackNodeId;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static PageSwitchListener getDisplayer(HXUIManager hxuiManager) {
        return hxuiManager.displayer;
    }

    public static int getDefaultStackIndexOf(HXUIManager hxuiManager) {
        return hxuiManager.defaultStackIndex;
    }

    public static int getDefaultFrameIdOf(HXUIManager hxuiManager) {
        return hxuiManager.defaultFrameId;
    }

    public static FrameIntent getDefaultIntent(HXUIManager hxuiManager) {
        return hxuiManager.defaultIntent;
    }

    public static List getStackListeners(HXUIManager hxuiManager) {
        return hxuiManager.stackListeners;
    }

    public static List getManagerListeners(HXUIManager hxuiManager) {
        return hxuiManager.managerListeners;
    }

    public static ViewCreator getViewCreator(HXUIManager hxuiManager) {
        return hxuiManager.viewCreator;
    }

    public static PopupStateListener getPopupStateListener(HXUIManager hxuiManager) {
        return hxuiManager.popupStateListener;
    }

    /**
     * 获取栈实体列
     *
     * @return 栈实体列表
     */
    public List<StackEntry> getStackEntries() {
        return this.stackEntries;
    }

    /**
     * 获取目标栈
     *
     * @param stackIndex 需要获取栈实体的索引
     * @return StackEntry
     */
    public StackEntry getStackEntry(int stackIndex) {
        // Null for a missing list or an index at or past the end; a negative index is not checked
        // and reaches List.get.
        if (stackEntries != null && stackIndex < stackEntries.size()) {
            return stackEntries.get(stackIndex);
        }
        return null;
    }

    /**
     * 获取Stack类型
     *
     * @return Stack类型
     */
    public int getStackType() {
        return stackType;
    }

    /**
     * 获取Stack节点id
     *
     * @return 节点id
     */
    public int getStackNodeId() {
        return stackNodeId;
    }

    /**
     * 获取当前栈
     *
     * @return StackEntry
     */
    public StackEntry getCurrentStackEntry() {
        return getStackEntry(currentStackIndex);
    }

    /**
     * 获取当前StackIndex
     */
    public int getCurrentStackIndex() {
        return currentStackIndex;
    }

    /**
     * 获取当前的控制器
     */
    public HXUIController getCurrentController() {
        // Null when there is no current entry, which is the case before setupStack has run.
        StackEntry currentEntry = getCurrentStackEntry();
        return currentEntry != null ? currentEntry.getTopController() : null;
    }

    /**
     * 获取当前的页面
     */
    public HXPage getCurrentPage() {
        // A container is resolved to its innermost top page; a dialog or any other controller type
        // gives null.
        HXUIController controller = getCurrentController();
        if (controller instanceof HXPageContainer) {
            return getTopPage((HXPageContainer) controller);
        } else if (controller instanceof HXPage) {
            return (HXPage) controller;
        }
        return null;
    }

    /**
     * 获取默认StackIndex
     */
    public int getDefaultStackIndex() {
        return defaultStackIndex;
    }

    /**
     * 获取默认frameId
     *
     * @return frameId
     */
    public int getDefaultFrameId() {
        return defaultFrameId;
    }

    /**
     * 获取栈显示器
     *
     * @return Displayer
     */
    public PageSwitchListener getDisplayer() {
        return displayer;
    }

    public HXUIController getPopupController() {
        return popupController;
    }

    /**
     * 获取页面配置参数
     *
     * @return UiConfig
     */
    public UiConfig getUiConfig() {
        return uiConfig;
    }

    /**
     * HolderActivity
     *
     * @return Activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取默认跳转信息
     *
     * @return FrameIntent
     */
    public FrameIntent getDefaultIntent() {
        return defaultIntent;
    }

    /**
     * 获取栈监听列表
     *
     * @return StackListener列表
     */
    public List<StackListener> getStackListeners() {
        return stackListeners;
    }

    /**
     * 获取分栈监听列表
     *
     * @return FrameItem列表
     */
    public List<FrameItem> getManagerListeners() {
        return managerListeners;
    }

    /**
     * 获取视图创建器
     *
     * @return ViewCreator
     */
    public ViewCreator getViewCreator() {
        return viewCreator;
    }

    /**
     * 获取容器中的顶部页面
     *
     * @param ctrlFrame 当前控制器
     * @return HXPage
     */
    public HXPage getTopPage(HXPageContainer ctrlFrame) {
        // Recurses through nested containers until a page is found; a top controller of any other
        // type gives null.
        HXUIController controller = ctrlFrame.getTopController();
        if (controller instanceof HXPageContainer) {
            return getTopPage((HXPageContainer) controller);
        }
        if (controller instanceof HXPage) {
            return (HXPage) controller;
        }
        return null;
    }

    /**
     * 通知显示器显示控制器
     *
     * @param currentController 当前controller
     */
    private void notifyDisplayer(HXUIController currentController, HXUIController lastUIController) {
        // Dialogs go to showDialog without the outgoing controller; everything else goes to
        // showController, whose second argument may be null.
        if (displayer != null) {
            if (currentController instanceof HXDialog) {
                displayer.showDialog((HXDialog) currentController);
            } else {
                displayer.showController(currentController, lastUIController);
            }
        }
    }

    /**
     * Stored from the builder and handed out by getViewCreator; this class does not call it
     * itself.
     */
    public interface ViewCreator {
        /**
         * 创建View
         *
         * @param pageContext PageContext
         * @param pageProfile 页面跳转信息
         * @param hxuiManager HXUIManager实例
         * @return View
         */
        View createView(PageContext pageContext, FrameIntent pageProfile, HXUIManager hxuiManager);
    }



    /**
     * HXUIManager构造器
     */
    public static class HXUIManagerBuilder {
        private List<StackListener> stackListeners;
        private List<FrameItem> managerListeners;
        private ViewCreator viewCreator;
        private int defaultFrameId;
        private Activity activity;
        private int defaultStackIndex;
        private int stackNodeId;
        private int stackType;
        private FrameIntent defaultIntent;
        private PageSwitchListener displayer;
        /**
         * Public so the HXUIManager constructor can read it directly.
         */
        public PopupStateListener popupStateListener;
        private UiConfig uiConfig;
        private Lifecycle lifecycle;
        private NavigationInterceptor navigationInterceptor;

        /**
         * Defaults to TYPE_NONE and index 0, so a builder without setStackType produces a single
         * fixed stack and needs no stack node.
         */
        public HXUIManagerBuilder() {
            stackType = TYPE_NONE;
            defaultStackIndex = 0;
        }

        /**
         * 从已有的管理器实例复制配置
         *
         * @param uiManager 管理器实例
         */
        public HXUIManagerBuilder(HXUIManager uiManager) {
            // Lists are assigned by reference, so the copy and the source manager share the same
            // listener list objects; the Lifecycle is not copied.
            stackType = HXUIManager.getStackType(uiManager);
            activity = HXUIManager.getActivity(uiManager);
            stackNodeId = HXUIManager.getStackNodeId(uiManager);
            displayer = HXUIManager.getDisplayer(uiManager);
            defaultStackIndex = HXUIManager.getDefaultStackIndexOf(uiManager);
            defaultFrameId = HXUIManager.getDefaultFrameIdOf(uiManager);
            defaultIntent = HXUIManager.getDefaultIntent(uiManager);
            stackListeners = HXUIManager.getStackListeners(uiManager);
            managerListeners = HXUIManager.getManagerListeners(uiManager);
            viewCreator = HXUIManager.getViewCreator(uiManager);
            popupStateListener = HXUIManager.getPopupStateListener(uiManager);
            uiConfig = uiManager.getUiConfig();
            navigationInterceptor = uiManager.navigationInterceptor;
        }

        /**
         * These static accessors are how the HXUIManager constructor reads the builder's private
         * fields.
         */
        public static int getStackType(HXUIManagerBuilder builder) {
            return builder.stackType;
        }

        /**
         * Activity
         */
        public static Activity getActivity(HXUIManagerBuilder builder) {
            return builder.activity;
        }

        /**
         * 监听生命周期
         */
        public static Lifecycle getLifecycle(HXUIManagerBuilder builder) {
            return builder.lifecycle;
        }

        public static NavigationInterceptor getNavigationInterceptor(HXUIManagerBuilder builder) {
            return builder.navigationInterceptor;
        }

        public static UiConfig getUiConfig(HXUIManagerBuilder builder) {
            return builder.uiConfig;
        }

        /**
         * Stack节点
         */
        public static int getStackNodeId(HXUIManagerBuilder builder) {
            return builder.stackNodeId;
        }

        /**
         * 页面展示器
         */
        public static PageSwitchListener getDisplayer(HXUIManagerBuilder builder) {
            return builder.displayer;
        }

        /**
         * 默认StackIndex
         */
        public static int getDefaultStackIndex(HXUIManagerBuilder builder) {
            return builder.defaultStackIndex;
        }

        /**
         * 默认FrameId
         */
        public static int getDefaultFrameId(HXUIManagerBuilder builder) {
            return builder.defaultFrameId;
        }

        /**
         * 默认Intent
         */
        public static FrameIntent getDefaultIntent(HXUIManagerBuilder builder) {
            return builder.defaultIntent;
        }

        /**
         * 栈监听列表
         */
        public static List getStackListeners(HXUIManagerBuilder builder) {
            return builder.stackListeners;
        }

        /**
         * 分栈监听列表
         */
        public static List getManagerListeners(HXUIManagerBuilder builder) {
            return builder.managerListeners;
        }

        /**
         * 页面创建器
         */
        public static ViewCreator getViewCreator(HXUIManagerBuilder builder) {
            return builder.viewCreator;
        }

        /**
         * 设置Stack节点
         *
         * @param stackNodeId Stack节点
         * @return HXUIManagerBuilder
         */
        public HXUIManagerBuilder setStackNodeId(int stackNodeId) {
            this.stackNodeId = stackNodeId;
            return this;
        }

        /**
         * 设置Stack类型
         *
         * @param stackType Stack类型
         * @return HXUIManagerBuilder
         */
        public HXUIManagerBuilder setStackType(@StackType int stackType) {
            // Values other than TYPE_NONE and TYPE_SINGLE are accepted here and only warned about
            // in setupStack.
            this.stackType = stackType;
            return this;
        }

        /**
         * 设置分栈监听
         *
         * @param managerListeners FrameItem列表
         * @return HXUIManagerBuilder
         */
        public HXUIManagerBuilder setManagerListeners(List<FrameItem> managerListeners) {
            this.managerListeners = managerListeners;
            return this;
        }

        /**
         * 设置页面创建器
         *
         * @param viewCreator 页面创建器
         * @return HXUIManagerBuilder
         */
        public HXUIManagerBuilder setViewCreator(ViewCreator viewCreator) {
            this.viewCreator = viewCreator;
            return this;
        }

        /**
         * 添加StackListener
         *
         * @param stackListener Stack监听
         * @return HXUIManagerBuilder
         */
        public HXUIManagerBuilder addStackListener(StackListener stackListener) {
            // If a list was supplied through setStackListeners, the listener is added into that
            // caller's list instance.
            if (stackListeners == null) {
                stackListeners = new ArrayList<>();
            }
            if (!stackListeners.contains(stackListener)) {
                stackListeners.add(stackListener);
            }
            return this;
        }

        /**
         * 添加FrameItem
         *
         * @param menuItem 分栈监听
         * @return HXUIManagerBuilder
         */
        public HXUIManagerBuilder addManagerListener(FrameItem menuItem) {
            if (managerListeners == null) {
                managerListeners = new ArrayList<>();
            }
            if (!managerListeners.contains(menuItem)) {
                managerListeners.add(menuItem);
            }
            return this;
        }

        /**
         * 创建HXUIManager
         *
         * @return HXUIManager
         */
        public HXUIManager build() {
            // Throws IllegalArgumentException for a missing Activity, displayer or stack node, or
            // a default index past the number of stacks.
            return new HXUIManager(this);
        }

        /**
         * Checked against the number of stacks only when build runs, and ignored in TYPE_NONE
         * mode.
         */
        public HXUIManagerBuilder setDefaultStackIndex(int defaultStackIndex) {
            this.defaultStackIndex = defaultStackIndex;
            return this;
        }

        /**
         * In resource mode 0 makes the default stack use its node's frame id; in TYPE_NONE mode
         * the value goes to the single entry unchanged.
         */
        public HXUIManagerBuilder setDefaultFrameId(int defaultFrameId) {
            this.defaultFrameId = defaultFrameId;
            return this;
        }

        /**
         * Required; build throws when it is still null.
         */
        public HXUIManagerBuilder setDisplayer(PageSwitchListener displayer) {
            this.displayer = displayer;
            return this;
        }

        /**
         * 弹窗状态监听
         */
        public HXUIManagerBuilder setPopupStateListener(PopupStateListener popupStateListener) {
            this.popupStateListener = popupStateListener;
            return this;
        }

        /**
         * 页面配置参数
         */
        public HXUIManagerBuilder setUiConfig(UiConfig uiConfig) {
            this.uiConfig = uiConfig;
            return this;
        }

        /**
         * HolderActivity
         *
         * @param activity 宿主Activity
         */
        public HXUIManagerBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public HXUIManagerBuilder setDefaultIntent(FrameIntent defaultIntent) {
            this.defaultIntent = defaultIntent;
            return this;
        }

        /**
         * @param lifecycle 宿主生命周期，HXUIManager会注册为其观察者
         */
        public HXUIManagerBuilder setLifecycle(Lifecycle lifecycle) {
            // The built manager adds itself as an observer, so host pause, resume and destroy
            // reach the top controller.
            this.lifecycle = lifecycle;
            return this;
        }

        public HXUIManagerBuilder setNavigationInterceptor(NavigationInterceptor interceptor) {
            this.navigationInterceptor = interceptor;
            return this;
        }

        /**
         * 设置StackListener列表
         */
        public HXUIManagerBuilder setStackListeners(List<StackListener> stackListeners){
            // The list is kept by reference and later additions through addStackListener go into
            // it.
            this.stackListeners = stackListeners;
            return this;
        }
    }


    /**
     * 弹窗状态监听
     */
    public interface PopupStateListener {
        /**
         * 关闭Popup窗口
         *
         * @param hostUIController  宿主控制器
         * @param popupUIController 弹出窗口控制器
         */
        void onPopupClose(HXUIController hostUIController, HXUIController popupUIController);

        /**
         * 弹出Popup窗口
         *
         * @param hostUIController  宿主控制器
         * @param popupUIController 弹出窗口控制器
         */
        void onPopupShow(HXUIController hostUIController, HXUIController popupUIController);
    }

    /**
     * Called from dismissPopup only when notification is requested, after the popup state events
     * and the PopupStateListener close callback.
     */
    public interface PopupCloseListener {
        void onPopupClosed(HXUIController hostUIController, HXUIController popupUIController);
    }


    public interface KeyEventFilter {
        /**
         * 针对key进行筛选
         *
         * @param keyCode 键值
         * @return boolean
         */
        boolean accept(@KeyAction int keyCode);
    }

    /**
     * 记录管理器中每个实例的回调缓存和LifecycleCallbackHolder
     */
    public static class CallbackHolder {
        /**
         * hashCode of the owning manager taken at registration; observeValue picks its own holder
         * by comparing this value.
         */
        private final int hostHash;
        /**
         * Bundles waiting for an observer, keyed by the same string passed to registerCallback and
         * observeValue.
         */
        private final ConcurrentHashMap<String, ParamBundle> callbacks;
        /**
         * At most one observer per key, replaced by each new observeValue call for that key.
         */
        private final ConcurrentHashMap<String, LifecycleCallbackHolder> observers;

        public CallbackHolder(int hostHash, ConcurrentHashMap<String, ParamBundle> callbacks, ConcurrentHashMap<String, LifecycleCallbackHolder> observers) {
            this.hostHash = hostHash;
            this.callbacks = callbacks;
            this.observers = observers;
        }

        /**
         * Returned as a raw map, so callers cast the values they read, as registerCallback and
         * observeValue do.
         */
        public static ConcurrentHashMap getCallbacks(CallbackHolder holder) {
            return holder.callbacks;
        }

        public static ConcurrentHashMap getObservers(CallbackHolder holder) {
            return holder.observers;
        }

        public static int getHostHash(CallbackHolder holder) {
            return holder.hostHash;
        }
    }

    /**
     * Marker annotation with no members, applied to KeyEventFilter.accept's parameter.
     */
    public @interface KeyAction {
    }

    /**
     * Marker annotation with no members, applied to setStackType's parameter; it does not restrict
     * which values are accepted.
     */
    public @interface StackType {
    }
}
