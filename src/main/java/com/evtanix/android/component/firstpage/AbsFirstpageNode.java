/*
 * Base for first-page nodes: a LinearLayout that registers with ThemeResources once inflated and
 * unregisters in onRemove, keeps the node's entity, and drives content loading. requestContent
 * calls the subclass's remote fetch when asked, then its cache load, both with this node as
 * callback, and arriving data is re-posted to the main thread.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.NodeDataArriveTask;
import com.evtanix.optimize.NodeDataCallback;
import com.evtanix.optimize.FirstpageNodeEntity;
import com.evtanix.optimize.NodeLifecycle;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.RuntimeParam;

/**
 * 
 * 首页节点的基本类
 *
 */
public abstract class AbsFirstpageNode extends LinearLayout implements NodeDataCallback, NodeLifecycle, ComponentLifecycle {
	/** 实体对象 */
	protected FirstpageNodeEntity entity;
	/**
	 * Bound to the main looper, so anything posted here runs on the UI thread.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper());
	/** 节点cache文件名称，使用节点id+标识做为唯一值 */
	private String cacheFileName = null;
	
	public AbsFirstpageNode(Context context) {
		super(context);
	}
	
	public AbsFirstpageNode(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ThemeResources.register(this);
	}
	
	@Override
	public void onRemove() {
		ThemeResources.unregister(this);
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam param) {}

	/**
	 * 节点内容，实体对象
	 */
	public void setEnity(FirstpageNodeEntity entity) {
		this.entity = entity;
	}
	
	/**
	 * 获取节点实体数据
	 */
	public FirstpageNodeEntity getFirstpageNodeEnity() {
		return entity;
	}
	
	/** 
	 * 获取节点内容放在本地的唯一文件名 
	 */
	public String getCacheFileName(String separator) {
		// The name is built once from the entity id and the first non-null separator and then
		// reused, so later calls return it even with another separator; e.g. id 7 and "ads" give
		// "7_ads".
		if (entity != null && separator != null) {
			if (cacheFileName == null)
				cacheFileName = entity.id+ "_" + separator;	
			return cacheFileName;
		}
		return null;
	}
	
	@Override
	public void notifyThemeChanged() {
	}
	
	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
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

	public void requestContent(boolean remote) {
		if (remote) {
			this.fetchRemoteContent(entity, this);
		}
		// Runs whether or not a remote fetch was started, and always after it.
		this.loadCachedContent(entity, this);
	}

	@Override
	public void notifyNodeDataArrive(final Object data) {
		// The task runs on the UI thread whichever thread delivered the data.
		uiHandler.post(new NodeDataArriveTask(this, data)); 
	}
	
	protected abstract void fetchRemoteContent(FirstpageNodeEntity entity, NodeDataCallback callback);
	
	protected abstract void loadCachedContent(FirstpageNodeEntity entity, NodeDataCallback callback);
	
	public abstract void onDataArrive(Object data);

	public int OnNotifyProcess(String message) {
		return 0;
	}
}
