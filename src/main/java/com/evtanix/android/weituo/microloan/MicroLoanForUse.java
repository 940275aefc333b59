/*
 * Shows financing product data for one of two business types picked by a radio group, rzjy or
 * rzkq. Selecting a button sets businessType, resets the page and sends query 2601/21510 with the
 * matching control value, so request() itself sends nothing.
 */
package com.evtanix.android.weituo.microloan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.RequestManager;

public class MicroLoanForUse extends MicroLoan {
    private RadioGroup radioGroup;

    /**
     * The businessType values stored for each radio choice, distinct from the control values sent
     * in the request.
     */
    private static final String rzkqValue = "erb_rzkq";
    private static final String rzjyValue = "erb_rzjy";
    private static final String ctrlParamFormat = "ctrlcount=1\r\nctrlid_0=34566\r\nctrlvalue_0=%s";

    public MicroLoanForUse(Context context) {
        super(context);
    }

    public MicroLoanForUse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns -1 when the request queue is full; the error is only logged.
     */
    @Override
    public int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = RequestManager.obtainInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void request() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        radioGroup = (RadioGroup) findViewById(R.id.microloan_radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rzjy_radio) {
                    businessType = rzjyValue;
                    resetPage();
                    MiddlewareProxy.request(2601, 21510, getInstanceId(),
                            String.format(ctrlParamFormat, "rzjy"));
                } else if (checkedId == R.id.rzkq_radio) {
                    businessType = rzkqValue;
                    resetPage();
                    MiddlewareProxy.request(2601, 21510, getInstanceId(),
                            String.format(ctrlParamFormat, "rzkq"));
                }
            }
        });
        // Runs after the listener is set, so checking rzjy here fires it and loads rzjy data on
        // inflation; RadioGroup notifies only when the checked id changes.
        radioGroup.check(R.id.rzjy_radio);
    }
}
