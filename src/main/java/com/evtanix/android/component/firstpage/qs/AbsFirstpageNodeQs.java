/*
 * Gives every node a default content pipeline made of overridable hooks. requestContent either
 * fetches (requestWeb, then requestNodeData) or shows (updateNodeView), and in both cases ends
 * with requestCache, which re-offers the last answer requestWeb stored to parseCachedNodeInfo.
 * Results passed to notifyNodeDataArrive are posted to the main looper before onContentUpdate
 * runs, which by default forwards them to onNodeDataArrive. The remaining interface callbacks are
 * empty here.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.FirstpageNodeInfo;
import com.evtanix.optimize.NodeDataCallback;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.util.HexinUtils;

import unnamed.NodeData;
import unnamed.NodeEventListener;
import unnamed.ResponseInfo;
import unnamed.TitledComponent;

/**
 * The base of the first page's nodes in the node list (FirstpageNodeCreatorQs), the newer form of
 * AbsFirstpageNode over a NodeData: the creator hands each node its data (setEnity) and asks for its
 * content on a pool thread (requestContent). A node fetches in requestWeb / requestNodeData and
 * shows what it holds in requestCache / updateNodeView; data handed to notifyNodeDataArrive reaches
 * onContentUpdate on the main thread. Nodes are page components: the page's controller drives them.
 * A node of the older form (FixedAdQs) parses what its url answers in parseNodeInfo and takes its data in
 * onNodeDataArrive.
 */
public abstract class AbsFirstpageNodeQs extends LinearLayout implements NodeDataCallback, TitledComponent, ComponentLifecycle {
    /**
     * Set through setEnity before requestContent; requestWeb tolerates null, and the other hooks
     * receive it as it is.
     */
    protected NodeData entity;
    protected NodeEventListener nodeEventListener;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** Whether the node spans the page's whole width (no side margins); none of the shipped nodes is. */
    protected boolean isCompactMode;
    /**
     * Written only by a requestWeb that got an answer, and read by requestCache and getNodeInfo.
     */
    private FirstpageNodeInfo nodeInfo;

    public AbsFirstpageNodeQs(Context context) {
        super(context);
    }

    public AbsFirstpageNodeQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnity(NodeData entity) {
        this.entity = entity;
    }

    public NodeData getEnity() {
        return entity;
    }

    public void setNodeEventListener(NodeEventListener listener) {
        this.nodeEventListener = listener;
    }

    /** With remote, the node fetches its content; either way it shows what it holds. */
    public void requestContent(boolean remote) {
        if (remote) {
            requestWeb(entity, this);
            // No ResponseInfo exists at this point, so requestNodeData always gets null from here.
            requestNodeData(entity, null);
        } else {
            updateNodeView(entity, null);
        }
        // Runs after the fetch, so when requestWeb has just stored an answer, parseCachedNodeInfo
        // sees that same answer right after parseNodeInfo; with nothing ever stored, it does
        // nothing.
        requestCache(entity, this);
    }

    /**
     * A node that parses its url's answer itself (its class declares parseNodeInfo) asks its url here and
     * is handed the answer; nothing when the node has no url or the request fails. Other nodes fetch in
     * their own ways.
     */
    public void requestWeb(NodeData entity, NodeDataCallback callback) {
        try {
            // getDeclaredMethod looks only at the runtime class, not its superclasses: a subclass
            // of a declaring class that does not declare parseNodeInfo again returns here and
            // fetches nothing.
            getClass().getDeclaredMethod("parseNodeInfo", FirstpageNodeInfo.class, NodeDataCallback.class);
        } catch (NoSuchMethodException e) {
            return;
        }
        // A null entity skips the request; a null answer is treated like a failure.
        String json = entity == null ? null : HexinUtils.requestJsonString(entity.url);
        if (json != null) {
            // Replaced only on a non-null answer, so a failed request leaves the earlier answer
            // for requestCache.
            nodeInfo = new FirstpageNodeInfo(json);
            parseNodeInfo(nodeInfo, callback);
        }
    }

    public void requestCache(NodeData entity, NodeDataCallback callback) {
        if (nodeInfo != null) {
            parseCachedNodeInfo(nodeInfo, callback);
        }
    }

    /** What the node's url answered last, or null. */
    public FirstpageNodeInfo getNodeInfo() {
        return nodeInfo;
    }

    protected void parseNodeInfo(FirstpageNodeInfo pageInfo, NodeDataCallback nodeClient) {
    }

    protected void parseCachedNodeInfo(FirstpageNodeInfo pageInfo, NodeDataCallback nodeClient) {
    }

    /** Fetches the node's content; a product node loads its products here. */
    public void requestNodeData(NodeData nodeData, ResponseInfo responseInfo) {
        loadProducts(nodeData, responseInfo);
    }

    /** Shows what the node holds; a product node shows its header here. */
    public void updateNodeView(NodeData nodeData, ResponseInfo responseInfo) {
        showHeader(nodeData, responseInfo);
    }

    public void showHeader(NodeData nodeData, ResponseInfo responseInfo) {
    }

    public void loadProducts(NodeData nodeData, ResponseInfo responseInfo) {
    }

    public void onContentUpdate(Object data) {
        // Subclasses that override onContentUpdate, such as NewsSlideNodeQs and XgsgNodeQs, bypass
        // this forwarding.
        onNodeDataArrive(data);
    }

    protected void onNodeDataArrive(Object data) {
    }

    /** Shifts the node down by offset pixels (up when negative) until the list lays it out again. */
    public void setOffsetTopAndBottom(int offset) {
        offsetTopAndBottom(offset);
    }

    public void onExtraData(Object data) {
    }

    /** The node's gap above it, in pixels. */
    public int getNodeTopMargin() {
        // Default 0; subclasses override it to ask for a gap.
        return 0;
    }

    @Override
    public void notifyNodeDataArrive(final Object data) {
        // Posted even when called on the main thread, so onContentUpdate never runs inside the
        // caller's stack; the same data object is handed over.
        uiHandler.post(() -> onContentUpdate(data));
    }

    @Override
    public void notifyThemeChanged() {
    }

    /**
     * An overload taking the page's controller, separate from the interface's no-argument
     * onPageFinishInflate; overriding one does not affect calls to the other.
     */
    public void onPageFinishInflate(HXUIController controller) {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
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
}
