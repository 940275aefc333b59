package com.evtanix.lib.hxui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.evtanix.lib.hxui.widget.HXUIClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clear button of a clearable edit text shows while there is text to clear, and clears it. */
@RunWith(RobolectricTestRunner.class)
public class ClearableEditTextTest {

    @Test
    public void clearButtonEmptiesTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HXUIClearableEditText input = new HXUIClearableEditText(activity);
        activity.setContentView(input);
        input.getEditTextView().requestFocus();
        assertEquals(View.GONE, input.getClearButton().getVisibility());

        input.setText("600000");
        assertEquals(View.VISIBLE, input.getClearButton().getVisibility());

        input.getClearButton().performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, input.getClearButton().getVisibility());
    }
}
