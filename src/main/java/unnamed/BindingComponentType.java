/*
 * Sets view backgrounds through the current theme: ThemeManager maps each resource id, using the
 * view's own context, to the theme's colour or drawable before it is applied. setBackgroundColor
 * and setSkinBackground only forward to their counterparts, so each pair of names behaves alike.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.databinding.IComponent;
import com.evtanix.android.theme.ThemeManager;

/**
 * The views' binding adapter (what DataBindingComponent.getViewBindingAdapter hands out, and the
 * class the bindings name when they need a component): a background or its colour in the current theme.
 */
public class BindingComponentType {
    public void setBackgroundColor(IComponent component, View view, int colorRes) {
        setSkinBackgroundColor(component, view, colorRes);
    }

    public void setBackgroundResource(IComponent component, View view, int drawableRes) {
        view.setBackgroundResource(ThemeManager.getDrawableRes(view.getContext(), drawableRes));
    }

    public void setSkinBackground(IComponent component, View view, int drawableRes) {
        setBackgroundResource(component, view, drawableRes);
    }

    public void setSkinBackgroundColor(IComponent component, View view, int colorRes) {
        view.setBackgroundColor(ThemeManager.getColor(view.getContext(), colorRes));
    }
}
