package com.evtanix.lib.hxui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evtanix.lib.hxui.widget.HXUIStepInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The step input's plus and minus move the price by one step within its limits; typing keeps to its decimals. */
@RunWith(RobolectricTestRunner.class)
public class StepInputTest {

    @Test
    public void plusAndMinusMoveByOneStepWithinLimits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HXUIStepInputView price = new HXUIStepInputView(activity);
        activity.setContentView(price);
        price.setDecimalPlaces(2);
        price.setStep(0.01);
        price.setLowerLimit(0.0);
        price.setEditText("10.50");

        activity.findViewById(R.id.rl_plus).performClick();
        assertEquals(10.51, price.getValue(), 1e-9);

        price.setEditText("0.00");
        activity.findViewById(R.id.rl_minus).performClick();
        assertEquals(0.0, price.getValue(), 1e-9);

        price.getEditTextView().setText("");
        for (char c : "3.149".toCharArray()) {
            price.getEditTextView().append(String.valueOf(c));
        }
        assertEquals("3.14", price.getEditTextView().getText().toString());
    }
}
