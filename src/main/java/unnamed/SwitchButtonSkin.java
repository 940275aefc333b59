/*
 * Reads color resource ids for a switch button from XML attributes and pushes the resolved colors
 * onto the button. loadAttributes stores the ids and then calls applySkin. applySkin resolves each
 * id through ResourceColors against the button's context, so calling it again re-resolves the same
 * stored ids. An id of NO_RESOURCE means the attribute was absent, and that color on the button is
 * left as it was.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.HXUISwitchButton;

public class SwitchButtonSkin implements SkinnableView {

    /**
     * 0 is never a valid Android resource id, so it marks an attribute that was not set.
     */
    private static final int NO_RESOURCE = 0;

    private int openBorderColor;
    private int closeBorderColor;
    private int buttonColor;

    private int openBgColor;
    private int closeBgColor;

    private HXUISwitchButton switchButton;

    public SwitchButtonSkin(HXUISwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public void applySkin() {
        // When both border ids are set, both colors go to the two-argument setter; when only one
        // is set, that single color goes to the one-argument setter, whichever side it came from.
        if (openBorderColor != NO_RESOURCE && closeBorderColor != NO_RESOURCE) {
            switchButton.setBoarderColor(ResourceColors.getColor(switchButton.getContext(), openBorderColor),
                    ResourceColors.getColor(switchButton.getContext(), closeBorderColor));
        } else if (openBorderColor != NO_RESOURCE) {
            switchButton.setBoarderColor(ResourceColors.getColor(switchButton.getContext(), openBorderColor));
        } else if (closeBorderColor != NO_RESOURCE) {
            switchButton.setBoarderColor(ResourceColors.getColor(switchButton.getContext(), closeBorderColor));
        }

        if (openBgColor != NO_RESOURCE) {
            switchButton.setOpenBgColor(ResourceColors.getColor(switchButton.getContext(), openBgColor));
        }

        if (closeBgColor != NO_RESOURCE) {
            switchButton.setCloseBgColor(ResourceColors.getColor(switchButton.getContext(), closeBgColor));
        }
        if (buttonColor != NO_RESOURCE) {
            switchButton.setButtonColor(ResourceColors.getColor(switchButton.getContext(), buttonColor));
        }
        // Forces a redraw so the colors set above show at once.
        switchButton.invalidate();
    }

    @Override
    public void loadAttributes(AttributeSet attr, int defStyleAttr) {
        // defStyleRes is NO_RESOURCE, so only the XML attributes and the theme's default style
        // attribute supply values.
        TypedArray a = switchButton.getContext().obtainStyledAttributes(attr, R.styleable.HXUISwitchButton, defStyleAttr, NO_RESOURCE);
        try {
            openBorderColor = a.getResourceId(R.styleable.HXUISwitchButton_hxui_openBoarderColor, NO_RESOURCE);
            closeBorderColor = a.getResourceId(
                    R.styleable.HXUISwitchButton_hxui_closeBoarderColor, NO_RESOURCE);
            buttonColor = a.getResourceId(R.styleable.HXUISwitchButton_hxui_buttonColor, NO_RESOURCE);

            openBgColor = a.getResourceId(R.styleable.HXUISwitchButton_hxui_openBgColor, NO_RESOURCE);
            closeBgColor = a.getResourceId(R.styleable.HXUISwitchButton_hxui_closeBgColor, NO_RESOURCE);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            a.recycle();
        }
        // Applied only after all five ids are read, so the first skin pass sees the complete set.
        applySkin();
    }
}
