/*
 * Flips the app theme between day and night on each tap of the switch image. The image's selected
 * state is kept in step with the new mode, and the chosen mode is logged through the animation
 * view.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.firstpage.qs.FirstPageSwitchAdyNightAnimationQs;
import com.evtanix.android.theme.ThemeManager;

/**
 * The first page's day/night switch (the navigation bar's switch image that
 * {@link FirstPageSwitchAdyNightAnimationQs} binds): a tap turns the theme to the other mode, marks
 * the image selected in the night mode and sends the switch to the analytics.
 */
public class DayNightSwitchClickListener implements View.OnClickListener {
    private final FirstPageSwitchAdyNightAnimationQs animationView;
    private final ImageView switchView;

    public DayNightSwitchClickListener(FirstPageSwitchAdyNightAnimationQs animationView, ImageView switchView) {
        this.animationView = animationView;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        // The target is read from the current mode, so each tap toggles. The mode changes before
        // setSelected, so the image reflects the mode just applied.
        int theme = ThemeManager.isNightMode() ? ThemeManager.THEME_DAY : ThemeManager.THEME_NIGHT;
        ThemeManager.changeMode(theme);
        switchView.setSelected(theme == ThemeManager.THEME_NIGHT);
        // The event name follows the new theme, not the old one.
        animationView.sendCbasData(theme == ThemeManager.THEME_NIGHT ? "shouye.night" : "shouye.day");
    }
}
