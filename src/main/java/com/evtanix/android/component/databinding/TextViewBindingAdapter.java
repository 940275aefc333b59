package com.evtanix.android.component.databinding;

import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

/** The text views' binding adapter: a text colour in the current theme. */
public class TextViewBindingAdapter {
    public void setTextColor(IComponent component, TextView view, int colorRes) {
        view.setTextColor(ThemeManager.getColor(view.getContext(), colorRes));
    }

    public void setSkinTextColor(IComponent component, TextView view, int colorRes) {
        setTextColor(component, view, colorRes);
    }
}
