/*
 * A search bar made of a screen button, a text field and a delete button, reporting user actions
 * to an OnFinanceSrceenClickListener. The child views are found and wired in onFinishInflate, so
 * the layout must be inflated with those ids before any callback runs. Text changes reach the
 * listener at most once per 500 ms, with a delayed report for the latest text, while emptying the
 * field reports a cleared search instead. The delete button shows while the field has focus or
 * text.
 */
package com.evtanix.android.xinan;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ProgressDialogController;
import com.evtanix.optimize.OnFinanceSrceenClickListener;
import com.evtanix.optimize.RequestManager;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class ItemFinanceSrceen extends RelativeLayout implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener ,TextView.OnEditorActionListener{

	public ItemFinanceSrceen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemFinanceSrceen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemFinanceSrceen(Context context) {
		super(context);
	}



	private Button screenButton;
	private EditText searchInput;
	private ImageButton deleteButton;
	
    private void bindViews() {
        screenButton = (Button) findViewById(R.id.btnScreen);
        deleteButton = (ImageButton) findViewById(R.id.imagebutton_right);
        searchInput = (EditText) findViewById(R.id.editview);
        
        searchInput.setOnEditorActionListener(this);
        searchInput.setOnFocusChangeListener(this);
        searchInput.addTextChangedListener(this);
        deleteButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);
    }
    
    protected void onFinishInflate() {
		super.onFinishInflate();
		//保存每个成员变量的引用
        bindViews();
    }
    private OnFinanceSrceenClickListener listener = null;

    public OnFinanceSrceenClickListener getOnFinanceSrceenClickListener() {
		return listener;
	}
    
	public void setOnFinanceSrceenClickListener(OnFinanceSrceenClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// Without a listener neither button does anything, and the text is not cleared.
		if (listener == null) {
			return;
		}
		if (v==screenButton) {
			listener.onScreenClick();
		}else if (v==deleteButton) {
			// setText fires afterTextChanged at once, so onSearchCleared reaches the listener
			// before onDeleteClick.
			searchInput.setText("");
			listener.onDeleteClick();
			setDeleteButtonVisibility(false);
		}
		
	}
	
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Action 6 is IME_ACTION_DONE and 0 is IME_ACTION_UNSPECIFIED. Returning false leaves the
		// default handling in place.
		if (actionId ==6 || actionId == 0){
			ProgressDialogController pro = RequestManager.getProgressDialogController();
			InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm. hideSoftInputFromWindow(pro.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		}
		return false;
	}
	
	public void onFocusChange(final View v, final boolean hasFocus) {
		setDeleteButtonVisibility(hasFocus);
	}
	
	private void setDeleteButtonVisibility(final boolean visible) {
		if (visible) {
			deleteButton.setVisibility(View.VISIBLE);

		} else {
			deleteButton.setVisibility(View.INVISIBLE);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	/**
	 * Time of the last report to the listener. A value of 0 makes the next non-empty text report
	 * at once.
	 */
	private long lastSearchTime=0L;
	// Reports the text of changes made within the 500 ms once they have passed.
	private final Runnable pendingSearch = new Runnable() {
		public void run() {
			// Reads the field's current text when it runs, so the latest typing is what gets sent.
			lastSearchTime = System.currentTimeMillis();
			if (listener != null)
				listener.onSearchTextChanged(searchInput.getText());
		}
	};
	public void afterTextChanged(Editable s) {
		long currentTime = System.currentTimeMillis();
		// Any pending delayed report is dropped before a new one is decided.
		removeCallbacks(pendingSearch);
		if (s.toString().length() == 0) {
			lastSearchTime = 0L;
			// clearSearch runs before the delete button is hidden, because it checks that button's
			// visibility.
			clearSearch();
			// 隐藏删除按钮
			setDeleteButtonVisibility(false);
		} else {

			// The search callback is throttled to at most one every 500 ms. Text typed within that
			// window is reported when the window ends.
			if (currentTime - lastSearchTime > 500) {
				lastSearchTime = currentTime;
				if (listener != null)
					listener.onSearchTextChanged(s);
			} else {
				// Waits out the rest of the window. A last report at 1000 and a change at 1300
				// post the report for 200 ms later, at 1500; another change at 1400 replaces it
				// with a 100 ms delay, still landing at 1500.
				postDelayed(pendingSearch, 500 - (currentTime - lastSearchTime));
			}
			// 显示删除按钮
			setDeleteButtonVisibility(true);
		}
		
	}

	public String getEditText(){
		return searchInput.getText().toString();
	}
	
	private void clearSearch(){
		// Focus is reset on the field only while the delete button shows.
		if (deleteButton.getVisibility() == VISIBLE){
			searchInput.clearFocus();
			searchInput.requestFocus();
		}
		if (listener!=null) {
			listener.onSearchCleared();
		}
		
	}
}
