/*
 * Bottom bar holding the themed send-post button; clicks on that button go to the listener given
 * to setOnClickListener. The button is found and themed once inflation finishes.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

public class LgtContentBottomView extends FrameLayout {
	public static final String TAG = "LgtContentBottomView";

	private Button sendPostButton;

	private OnClickListener clickListener;

	public LgtContentBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LgtContentBottomView(Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		sendPostButton = (Button) findViewById(R.id.addnewpostbtn);

		sendPostButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The listener is read at click time, so it may be set before or after inflation.
				if(clickListener != null){
					clickListener.onClick(view);
				}
			}
		});

		initTheme();
	}

	/**
	 * Touches sendPostButton, so it only works after initViews has run.
	 */
	public void initTheme() {
		this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.lgt_bottom_bg_color));

		sendPostButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.lgt_sendpost_bg));
		sendPostButton.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_bottom_send_text_color));

	}


	@Override
	public void setOnClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
