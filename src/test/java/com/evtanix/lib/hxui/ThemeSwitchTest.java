package com.evtanix.lib.hxui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Switching the app to the night theme re-colours the HXUI views on screen. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSwitchTest {

    @After
    public void dayAgain() {
        ThemeManager.changeMode(ThemeManager.THEME_DAY);
    }

    @Test
    public void nightThemeRecoloursAttachedTextView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeManager.init(activity);
        HXUITextView text = new HXUITextView(activity);
        text.setTextColorResource(R.attr.hxui_color_text2);
        LinearLayout root = new LinearLayout(activity);
        root.addView(text);
        activity.setContentView(root);
        assertEquals(Color.parseColor("#333333"), text.getCurrentTextColor());

        ThemeManager.changeMode(ThemeManager.THEME_NIGHT);
        assertEquals(Color.parseColor("#D2D2D2"), text.getCurrentTextColor());

        ThemeManager.changeMode(ThemeManager.THEME_DAY);
        assertEquals(Color.parseColor("#333333"), text.getCurrentTextColor());
    }
}
