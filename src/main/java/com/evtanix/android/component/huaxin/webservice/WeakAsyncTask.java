/*
 * Runs an AsyncTask that holds its target only through a WeakReference, so the task does not keep
 * the target from being garbage collected. Each framework callback reads the reference again and
 * calls the matching target-taking hook only while the target is still reachable. Subclasses must
 * supply the background and post-execute hooks; the pre-execute hook does nothing by default.
 */
package com.evtanix.android.component.huaxin.webservice;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 
 *         asynctask会导致内存泄漏,建一个弱引用的asyncTask 
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {
	/** 弱引用 */
	protected WeakReference<WeakTarget> mTarget;
	public WeakAsyncTask(WeakTarget target)
	{
		mTarget = new WeakReference<WeakTarget>(target);
		
	}
	@Override
	protected final void onPreExecute() {
		final WeakTarget target = mTarget.get();
		if (target != null)
			onPreExecute(target);
	}
	@Override
	protected final Result doInBackground(Params... params) {
		final WeakTarget target = mTarget.get();
		// Once the target has been collected, the subclass never runs and the result is null;
		// onPostExecute then finds the same null reference and delivers nothing.
		if (target != null)
			return doInBackground(target, params);
		else
			return null;
	}
	@Override
	protected final void onPostExecute(Result result) {
		final WeakTarget target = mTarget.get();
		if (target != null)
			onPostExecute(target, result);
	}
	
	protected void onPreExecute(WeakTarget target) {
		
	}
	
	protected abstract Result doInBackground(WeakTarget target, Params... params);
	
	protected abstract void onPostExecute(WeakTarget target, Result result);
}
