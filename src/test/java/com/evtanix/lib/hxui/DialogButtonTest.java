/*
 * Builds a DialogBuilder2 dialog on a Robolectric activity and checks both buttons. It clicks the
 * positive button and expects the listener to have run once and the dialog to be closed. It then
 * shows the same dialog again and clicks cancel, expecting the count to stay at 1 and the dialog
 * to close again.
 */
package com.evtanix.lib.hxui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.Dialog2;
import unnamed.DialogBuilder2;

/** A dialog's positive button reports to its listener and then closes the dialog; cancel only closes. */
@RunWith(RobolectricTestRunner.class)
public class DialogButtonTest {

    @Test
    public void positiveButtonRunsListenerThenDismisses() {
        // setup() creates, starts and resumes the activity, so the dialog has a window to attach
        // to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger confirmed = new AtomicInteger();
        Dialog2 dialog = DialogBuilder2.builder()
                .setTitle("撤单确认")
                .setContent("撤销委托 600000?")
                .setNegativeButton("取消")
                .setPositiveButton("确定", (view, d) -> confirmed.incrementAndGet())
                .build(activity);
        dialog.show();
        assertTrue(dialog.isShowing());

        // The buttons are found by the library's own ids; checking the label shows that the
        // positive button's text went to ok_btn.
        View ok = dialog.findViewById(R.id.ok_btn);
        assertEquals("确定", ((android.widget.TextView) ok).getText().toString());
        ok.performClick();
        assertEquals(1, confirmed.get());
        assertFalse(dialog.isShowing());

        // The dismissed dialog is shown again; the test expects dismissal to leave it reusable.
        dialog.show();
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertEquals(1, confirmed.get());
        assertFalse(dialog.isShowing());
    }
}
