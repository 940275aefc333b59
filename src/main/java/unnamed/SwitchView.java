/*
 * Wraps the check box's own checked-change callback. The constructor installs one bridge that
 * forwards each change to the listener set later, and it applies the theme's text colour.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.plat.android.R;

/**
 * A two-state switch of the trade log-in page (save account, save password): a check box that
 * reports each change of its state to one {@link HXSwitchButton.OnChangedListener}.
 */
public class SwitchView extends CheckBox {
    private HXSwitchButton.OnChangedListener onChangedListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        // Passing the platform checkbox style keeps the normal check box look for views inflated
        // from a layout.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bridge reads the field on every change, so the listener may be set, swapped or
        // cleared at any time. Calling setOnCheckedChangeListener later would replace this bridge.
        super.setOnCheckedChangeListener((button, isChecked) -> {
            if (onChangedListener != null) {
                onChangedListener.onChanged(this, isChecked);
            }
        });
        initTheme();
    }

    public void setOnChangedListener(HXSwitchButton.OnChangedListener listener) {
        this.onChangedListener = listener;
    }

    /** Drops the listener when the page goes away. */
    public void clear() {
        onChangedListener = null;
    }

    /** Takes the text colour of the current theme. */
    public void initTheme() {
        setTextColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_text_color9));
    }
}
