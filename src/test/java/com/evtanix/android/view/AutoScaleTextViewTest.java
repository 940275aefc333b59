/*
 * Each test gives a view a fixed 60 by 50 pixel size, measured and laid out exactly, then compares
 * its text size after a short and after a very long text with the size it started with.
 */
package com.evtanix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AutoScaleTextView shrinks a text that does not fit its width, down to half its size at most;
 * GGTAutoScaleTextView down to its smallest size (15px when its layout gives none).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoScaleTextViewTest {
    @Test
    public void aLongTextShrinksAndAShortOneKeepsItsSize() {
        // Built as AutoScaleDigitalTextView but held as AutoScaleTextView, so the checks cover the
        // shrinking the subclass inherits.
        AutoScaleTextView view = new AutoScaleDigitalTextView(RuntimeEnvironment.getApplication());
        float size = view.getTextSize();
        view.setLayoutParams(new ViewGroup.LayoutParams(60, 50));
        // Measuring and laying out before setText gives the view its 60 pixel width when the texts
        // are set.
        view.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 60, 50);

        view.setText("1");
        assertEquals(size, view.getTextSize(), 0.01f);

        view.setText("1234567890.1234567890 1234567890.1234567890 1234567890.1234567890 1234567890");
        assertTrue(view.getTextSize() < size);
        // The 0.01 slack lets a size of exactly half pass despite float rounding.
        assertTrue(view.getTextSize() >= size / 2 - 0.01f);
    }

    @Test
    public void theHkConnectViewShrinksALongTextToItsSmallestSizeAtMost() {
        GGTAutoScaleTextView view = new GGTAutoScaleTextView(RuntimeEnvironment.getApplication());
        float size = view.getTextSize();
        view.setLayoutParams(new ViewGroup.LayoutParams(60, 50));
        view.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 60, 50);

        view.setText("12");
        assertEquals(size, view.getTextSize(), 0.01f);

        view.setText("1234567890.1234567890 1234567890.1234567890 1234567890.1234567890 1234567890");
        // The long text cannot fit even at the smallest size, so the size stops at the floor of 15
        // instead of shrinking further.
        assertEquals(15f, view.getTextSize(), 0.01f);
    }
}
