/*
 * Builds an HXUIProtocolView with two titles, one already in 《》, and reads the resulting text and
 * its clickable spans. It clicks the first span directly and checks what the listener received,
 * then checks that isChecked follows the cb_agree box.
 */
package com.evtanix.lib.hxui.widget.business;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtanix.lib.hxui.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The protocol line: each title is put in 《》 (unless it already is) and is a link that reports its
 * index; nothing is agreed until the box is ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class HXUIProtocolViewTest {
    @Test
    public void theTitlesAreLinksAndTheBoxStartsUnticked() {
        HXUIProtocolView view = new HXUIProtocolView(RuntimeEnvironment.getApplication());
        List<String> clicked = new ArrayList<>();
        // The listener gets the title's index, the title as passed in, and the text as shown with
        // its brackets.
        view.setOnProtocolClickListener((index, text, shown) -> clicked.add(index + " " + text + " " + shown));
        // The second title already carries 《》, which tests that the brackets are not doubled; the
        // last two arguments are passed through unchecked.
        view.setProtocolText("我已阅读并同意", asList("风险揭示书", "《服务协议》"), "", true);

        TextView text = view.findViewById(R.id.tv_protocol);
        assertEquals("我已阅读并同意《风险揭示书》《服务协议》", text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        // Only the titles are links: the lead-in text gets no span, so there are exactly 2.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Calling onClick on the span runs its handler without any touch events.
        links[0].onClick(text);
        assertEquals("[0 风险揭示书 《风险揭示书》]", clicked.toString());

        assertFalse(view.isChecked());
        ((CheckBox) view.findViewById(R.id.cb_agree)).setChecked(true);
        assertTrue(view.isChecked());
    }
}
