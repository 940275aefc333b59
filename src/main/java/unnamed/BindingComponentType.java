package unnamed;

import android.view.View;

import com.evtanix.android.component.databinding.IComponent;
import com.evtanix.android.theme.ThemeManager;

/**
 * The views' binding adapter (what DataBindingComponent.getViewBindingAdapter hands out, and the
 * class the bindings name when they need a component): a background in the current theme.
 */
public class BindingComponentType {
    public void setBackgroundResource(IComponent component, View view, int drawableRes) {
        view.setBackgroundResource(ThemeManager.getDrawableRes(view.getContext(), drawableRes));
    }
}
