/*
 * A keyboard with three inflated sub-keyboards (digits, letters, special characters) and switch
 * keys between them. Each init method sets a ViewStub layout and wraps the inflated view as a
 * ViewKeyboard. onViewCreated then shows the digit keyboard, hides the other two, and creates the
 * switch helper. getKeyBinderByView maps the three switch key ids to binders from that helper, so
 * it needs onViewCreated to have run first. A shared listener shuffles keys when a keyboard is
 * shown and shuffling is on.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.evtanix.input.R;
import com.evtanix.input.keyboard.impl.IHXBaseKeyboard;
import com.evtanix.input.util.KeyboardSwitchHelper;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 支持字母、数字、特殊字符键盘切换的键盘
 */
public final class AllSupportKeyboard2 extends BaseAllSupportKeyboard {

    /**
     * Null until onViewCreated; getKeyBinderByView dereferences it for the switch keys.
     */
    private KeyboardSwitchHelper switchHelper;

    private HXKeyboard keyboard123;
    private HXKeyboard keyboardABC;
    private HXKeyboard keyboardSpecialChar;

    @NotNull
    private final KeyboardChangedListener onKeyboardChangedListener = new KeyboardChangedListener();

    private boolean supportDisorder;

    public AllSupportKeyboard2() {
    }

    public AllSupportKeyboard2(int layoutId) {
        super(layoutId);
    }

    public AllSupportKeyboard2(@NotNull View rootView) {
        super(rootView);
    }

    @Nullable
    @Override
    public KeyBinder getKeyBinderByView(@NotNull View keyView) {
        KeyBinder binder;
        // Keys other than the three switch ids fall through to the base class binder.
        if (keyView.getId() == R.id.key_id_switch_to_123) {
            binder = switchHelper.createSwitchKeyBinder(keyboard123);
        } else if (keyView.getId() == R.id.key_id_switch_to_abc) {
            binder = switchHelper.createSwitchKeyBinder(keyboardABC);
        } else if (keyView.getId() == R.id.key_id_switch_to_special_char) {
            binder = switchHelper.createSwitchKeyBinder(keyboardSpecialChar);
        } else {
            binder = super.getKeyBinderByView(keyView);
        }
        return binder;
    }

    @Override
    public void setSupportDisorder(boolean supportDisorder) {
        this.supportDisorder = supportDisorder;
        // Refreshes right away, so the new setting applies without waiting for the next show.
        refreshKeyboard();
    }

    @Override
    public void initABCKeyboard(@NotNull View rootView, @NotNull ViewStub vsKeyboardView) {
        vsKeyboardView.setLayoutResource(R.layout.hx_keyboard_classic_all_support_abc);
        View abcView = vsKeyboardView.inflate();
        keyboardABC = new ViewKeyboard(abcView, false);
    }

    @Override
    public void initNumberKeyboard(@NotNull View rootView, @NotNull ViewStub vsKeyboardView) {
        vsKeyboardView.setLayoutResource(R.layout.hx_keyboard_classic_all_support_123);
        View numView = vsKeyboardView.inflate();
        keyboard123 = new ViewKeyboard(numView, false);
    }

    @Override
    public boolean getSupportDisorder() {
        return supportDisorder;
    }

    @Override
    public void initSpecialCharKeyboard(@NotNull View rootView, @NotNull ViewStub vsKeyboardView) {
        vsKeyboardView.setLayoutResource(R.layout.hx_keyboard_classic_all_support_special_char);
        View specialCharView = vsKeyboardView.inflate();
        keyboardSpecialChar = new ViewKeyboard(specialCharView, false);
    }

    @Override
    public void onViewCreated(@NotNull Context context) {
        keyboard123.setOnKeyboardChangedListener(onKeyboardChangedListener);
        keyboard123.show();

        // Uses the Kotlin default-argument bridge of hide: mask 1 makes the first parameter take
        // its default, and the second parameter gets true.
        HXKeyboard.DefaultImpls.hide$default(keyboardABC, null, true, 1, null);
        keyboardABC.setOnKeyboardChangedListener(onKeyboardChangedListener);
        // keyboardSpecialChar is not given the listener here, unlike the other two.
        HXKeyboard.DefaultImpls.hide$default(keyboardSpecialChar, null, true, 1, null);

        // The helper starts from keyboard123, the keyboard just shown.
        switchHelper = new KeyboardSwitchHelper(this, keyboard123);
    }

    private final class KeyboardChangedListener implements HXKeyboard.OnKeyboardChangedListener {
        @Override
        public void onKeyboardChanged(@NotNull HXKeyboard hxKeyboard, @Nullable TextView target, boolean show) {
            // Keys are reordered only when shuffling is enabled, the keyboard is being shown, and
            // it implements IHXBaseKeyboard; hide events do nothing.
            if (getSupportDisorder() && show && hxKeyboard instanceof IHXBaseKeyboard) {
                ((IHXBaseKeyboard)hxKeyboard).disorderKeys();
            }
        }
    }
}
