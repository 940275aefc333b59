/*
 * Provides an empty layout container that meets ComponentLifecycle. Every callback does nothing
 * and OnNotifyProcess always returns 0, so any content comes only from its inflated XML.
 */
package com.evtanix.android.component.qs.huajin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.RuntimeParam;

public class KhzhForHuajin extends LinearLayout implements ComponentLifecycle {

	public KhzhForHuajin(Context context) {
        super(context);
    }

	public KhzhForHuajin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected void onFinishInflate() {
        super.onFinishInflate();
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String pushJson) {
		return 0;
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onForeground() {
		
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
