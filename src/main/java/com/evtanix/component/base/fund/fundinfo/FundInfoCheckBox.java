/*
 * A checkbox whose click can be vetoed. performClick first asks an optional interceptor; when it
 * intercepts, onIntercepted runs and the click is reported as handled without the normal click
 * behaviour.
 */
package com.evtanix.component.base.fund.fundinfo;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.lib.hxui.widget.basic.HXUICheckBox;

public class FundInfoCheckBox extends HXUICheckBox {
    private FundInfoCheckBox.ClickInterceptor interceptor;

    public FundInfoCheckBox(Context context) {
        super(context);
    }

    public FundInfoCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptor(FundInfoCheckBox.ClickInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean performClick() {
        // With no interceptor set, or when shouldIntercept returns false, the click proceeds as
        // usual.
        if (interceptor != null && interceptor.shouldIntercept()) {
            interceptor.onIntercepted();
            return true;
        }
        return super.performClick();
    }

    public interface ClickInterceptor {
        boolean shouldIntercept();

        void onIntercepted();
    }
}
