/*
 * Ties a LinearLayout component into the page lifecycle and the request and reply flow. Subclasses
 * set FRAME_ID, PAGE_ID and Default_Request in initRequest, the page controller may fill a missing
 * frame id afterwards, and request sends only once both ids are set. Replies from receive are
 * posted to the main looper and handed to MComponentSupport.dispatch, which calls the overloads
 * below; the Stuff overloads forward to the plain ones, so overriding a plain handler covers both.
 * The askedAsContainer flag keeps a root component from asking twice when it gets both foreground
 * calls.
 */
package com.evtanix.android.view.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TitleStruct;

/**
 * Base of the trading components that talk to one server frame: the component sets its ids in
 * {@link #initRequest()} (run once it is inflated), {@link #request()} asks for its page when it
 * comes to the front, and each reply arrives on the UI thread at the handle method of its kind
 * (table, text, ctrl, resource). A text reply the component does not take is shown in a dialog.
 */
public class MLinearLayout extends LinearLayout implements ComponentLifecycle, ComponentContainerListener,
        DataReceiver, MComponentSupport.Replies {

    /**
     * -1 means not set; request sends nothing until both ids are 0 or more.
     */
    protected int FRAME_ID = -1;
    protected int PAGE_ID = -1;
    /** The request text sent with the component's page by {@link #request()}; none by default. */
    protected String Default_Request = null;
    /**
     * A main-thread handler for subclasses' own posts; replies use replyHandler instead.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** Whether the page's foreground already made this component ask, as the page's root. */
    private boolean askedAsContainer;
    /** Replies go to the handle methods on the main thread, also while the view is detached. */
    private final Handler replyHandler = new Handler(Looper.getMainLooper());

    public MLinearLayout(Context context) {
        super(context);
    }

    public MLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout's children are already added when onFinishInflate runs, so initRequest may
        // look them up.
        initRequest();
    }

    /** Sets the component's frame and page ids. */
    public void initRequest() {
    }

    // ---- requests

    @Override
    public void request() {
        if (FRAME_ID >= 0 && PAGE_ID >= 0) {
            request0(FRAME_ID, PAGE_ID, Default_Request);
        }
    }

    public void request0() {
        // Unlike request, this sends even while an id is still -1.
        request0(FRAME_ID, PAGE_ID, Default_Request);
    }

    public void request0(int pageId, String text) {
        // Keeps the component's current frame and replaces page and text, e.g. request0(5, text)
        // asks for page 5 of FRAME_ID.
        request0(FRAME_ID, pageId, text);
    }

    public void request0(int frameId, int pageId, String text) {
        MComponentSupport.send(this, frameId, pageId, text);
    }

    public int getInstanceId() {
        return MComponentSupport.instanceId(this);
    }

    // ---- replies

    @Override
    public void receive(final DataMessage message) {
        // Always posted and never run inline, even on the main thread, so the handlers run after
        // the current main-thread work.
        replyHandler.post(() -> MComponentSupport.dispatch(this, message));
    }

    public void handleTableDataReply(TableDataMessage table) {
    }

    public void handleTableDataReply(StuffTableStruct table) {
        // The cast hands a Stuff table to the plain handler, so a component that overrides only
        // that one gets both kinds.
        handleTableDataReply((TableDataMessage) table);
    }

    /** True when the component took the text; otherwise it is shown in a dialog. */
    public boolean handleTextDataReply(TextDataReply text) {
        return false;
    }

    public boolean handleTextDataReply(StuffTextStruct text) {
        // Text forwards the same way, and its result still decides whether the dialog shows.
        return handleTextDataReply((TextDataReply) text);
    }

    public void handleCtrlDataReply(CtrlDataReply ctrl) {
    }

    public void handleCtrlDataReply(StuffCtrlStruct ctrl) {
        handleCtrlDataReply((CtrlDataReply) ctrl);
    }

    public void handleResourceDataReply(BinaryDataReply resource) {
    }

    // ---- page

    /** A component whose initRequest set no frame talks to the frame of the page it is in. */
    @Override
    public void onPageFinishInflate(com.evtanix.lib.uiframework.uicontroller.HXUIController controller) {
        // E.g. FRAME_ID -1 and a controller whose getPageId is 7 make FRAME_ID 7; a frame already
        // set by initRequest stays.
        if (FRAME_ID < 0 && controller != null) {
            FRAME_ID = controller.getPageId();
        }
        onPageFinishInflate();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        // Trace: the container call asks and sets the flag, this call then skips and clears it, so
        // the next foreground asks again; a component that only gets onForeground asks every time.
        if (!askedAsContainer) {
            request();
        }
        askedAsContainer = false;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // The one lifecycle step that takes the component out of InstanceRegistry.
        MComponentSupport.release(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    /** A notice for the component from the page around it; 0 when it has none to give back. */
    public int OnNotifyProcess(String notice) {
        return 0;
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // the page's root component asks as its page comes to the front, also when it keeps
        // onForeground to itself; its own onForeground, which follows, then asks no second time
        request();
        askedAsContainer = true;
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }
}
