/*
 * Edit text that hands the release of the back key to an optional listener before the input method
 * sees it.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class LgtEditText extends EditText {

	public LgtEditText(Context context) {
		super(context);
	}
	
	public LgtEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LgtEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private OnBackKeyListener backKeyListener;
	
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Only ACTION_UP is consumed, and only when a listener is set. The matching key-down and
		// every other key take the default path, so with no listener the input method handles back
		// as usual.
		if(event.getAction() == KeyEvent.ACTION_UP){
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				if(backKeyListener != null){
					backKeyListener.onBackKey();
					return true;
				}
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}
	
	public interface OnBackKeyListener{
		public void onBackKey();
	}
	
	public void setOnBackKeyListener(OnBackKeyListener listener){
		backKeyListener = listener;
	}
}
