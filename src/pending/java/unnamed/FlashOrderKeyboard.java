/*
 * Pairs a keyboard view with a second FlashOrderAmountEditorKeyboard and lets the user swap
 * between them. The switch key hides this keyboard and shows the second one, and whenever this
 * keyboard shows, the second is hidden if it is open. The text view connection, confirm binder and
 * key height are passed on to the second keyboard, so both edit the same field with the same look
 * and confirm action.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.evtanix.ui.style.keyboard.R;

public class FlashOrderKeyboard extends BaseKeyboardView implements FlashOrderAmountKeyboard2 {

    /**
     * Each instance creates its own second keyboard, whichever constructor is used, because field
     * initializers run after the super constructor returns.
     */
    private FlashOrderAmountEditorKeyboard keyboard = InputFieldHelper.getInstance().createKeyboard(FlashOrderAmountEditorKeyboard.class);

    private KeyBinder switchModeBinder = new SwitchModeBinder(keyboard);

    public FlashOrderKeyboard() {
        super(R.layout.hxui_style_keyboard_flash_order_trade_amount);
    }

    @Override
    public FlashOrderAmountEditorKeyboard getKeyboard() {
        return keyboard;
    }

    @Override
    public KeyBinder getKeyBinderByView(@NonNull View keyView) {
        // Only the mode-switch key gets the custom binder; every other key keeps the base mapping.
        if (keyView.getId() == R.id.key_id_switch_input_money_mode) {
            return switchModeBinder;
        }
        return super.getKeyBinderByView(keyView);
    }

    @Override
    public Float getKeyHeightFactorByView(View keyView) {
        if (keyView.getId() == R.id.key_id_switch_input_money_mode) {
            // The switch key is 0.8 of the normal key height.
            return 0.8f;
        }
        return super.getKeyHeightFactorByView(keyView);
    }

    @Override
    public FilterableInputConnection getOrCreateInputConnection(LifecycleOwner lifecycleOwner, TextView textView) {
        // The second keyboard is connected first, so after a switch it edits the same text view.
        keyboard.connect(textView, lifecycleOwner);
        return super.getOrCreateInputConnection(lifecycleOwner, textView);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        keyboard.init(context);
        addOnShowListener(new ShowListener() {
            @Override
            public void onShow(Keyboard sender, TextView target) {
                // Keeps at most one of the two keyboards on screen.
                if (FlashOrderKeyboard.this.keyboard.isShowing()) {
                    FlashOrderKeyboard.this.keyboard.hide();
                }
            }
        });
    }

    @Override
    public void setConfirmKeyBinder(KeyBinder binder) {
        super.setConfirmKeyBinder(binder);
        keyboard.setConfirmKeyBinder(binder);
    }

    @Override
    public void setKeyHeight(int keyHeight) {
        super.setKeyHeight(keyHeight);
        keyboard.setKeyHeight(keyHeight);
    }

    public FlashOrderKeyboard(int layoutId) {
        super(layoutId);
    }

    public FlashOrderKeyboard(View view) {
        super(view);
    }

    /**
     * 输入模式切换键
     */
    public static class SwitchModeBinder implements KeyBinder {

        private Keyboard keyboard;

        public SwitchModeBinder(Keyboard keyboard) {
            this.keyboard = keyboard;
        }

        @Override
        public void onConfirmClick(@NonNull View view, @NonNull Keyboard keyboard, @Nullable FilterableInputConnection connection) {
            // The parameter is the keyboard that was clicked, so it is hidden; the field is the
            // keyboard to show.
            keyboard.hide();
            this.keyboard.show();
        }

    }
}
