package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.evtanix.router.annotation.RouterService;

/**
 * The keyboard manager (router service KeyboardManager): binds a keyboard of the asked class to a
 * text view, remembers the keyboard of the field in focus as the current one, and hides it.
 */
@RouterService(interfaces = KeyboardManager.class, key = "KeyboardManager", singleton = true)
public class SoftKeyboardManager implements KeyboardManager {
    private Keyboard current;
    private final KeyboardCallbacks callbacks = new KeyboardCallbacks();

    private <T extends Keyboard> T attach(TextView textView, Class<T> cls, @Nullable View next) {
        T keyboard = createKeyboard(cls);
        if (keyboard instanceof SoftKeyboard) {
            ((SoftKeyboard) keyboard).attach(textView, next instanceof TextView ? (TextView) next : null);
        }
        View.OnFocusChangeListener previous = textView.getOnFocusChangeListener();
        textView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                current = keyboard;
            }
            if (previous != null) {
                previous.onFocusChange(v, hasFocus);
            }
        });
        return keyboard;
    }

    @Override
    public <T extends Keyboard> void register(LifecycleOwner lifecycle, TextView editText, @NonNull T keyboard,
                                              @Nullable View keyboardAnchorView, @Nullable View disableKeyAnchorView, boolean disableKeyAnchorView2) {
        if (keyboard instanceof SoftKeyboard) {
            ((SoftKeyboard) keyboard).attach(editText, null);
        }
    }

    @Override
    public <T extends Keyboard> T attachKeyboard(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls,
                                                 @Nullable View keyboardAnchorView, View disableKeyAnchorView) {
        return attach(textView, cls, null);
    }

    @Override
    public <T extends Keyboard> T createKeyboard(Class<T> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no keyboard " + cls.getName(), e);
        }
    }

    @Override
    public <T extends Keyboard> T attachKeyboardSimple(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls, boolean onlyMarketSymbol) {
        return attach(textView, cls, null);
    }

    @Override
    public <T extends Keyboard> T attachKeyboardWithView(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls, @Nullable View anchorView) {
        return attach(textView, cls, null);
    }

    @Override
    public <T extends Keyboard> T attachKeyboardWithOptions(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls,
                                                            @Nullable View anchorView, boolean experimentalMode) {
        return attach(textView, cls, null);
    }

    @Override
    public <T extends Keyboard> T attachKeyboardWithViews(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls,
                                                          @Nullable View anchorView, @Nullable View disableKeyAnchorView, boolean experimentalMode) {
        return attach(textView, cls, null);
    }

    @Override
    public <T extends Keyboard> T attachKeyboardFull(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls,
                                                     @Nullable View anchorView, View disableKeyAnchorView, boolean experimentalMode) {
        return attach(textView, cls, null);
    }

    @Override
    public <T extends Keyboard> T attachKeyboardBare(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls) {
        return attach(textView, cls, null);
    }

    @Override
    public <T extends Keyboard> T bindKeyboard(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls) {
        return attach(textView, cls, null);
    }

    @Override
    public <T extends Keyboard> T bindKeyboard(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls, @Nullable TextView nextView) {
        return attach(textView, cls, nextView);
    }

    @Override
    public <T extends Keyboard> T bindKeyboardWithNext(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls, @Nullable TextView nextView) {
        return attach(textView, cls, nextView);
    }

    @Override
    public <T extends Keyboard> T bindDialogKeyboard(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls, boolean inDialog) {
        return attach(textView, cls, null);
    }

    @Override
    public Keyboard getCurrentKeyboard() {
        return current;
    }

    @Override
    public boolean hideCurrentKeyboard() {
        Keyboard keyboard = current;
        current = null;
        if (keyboard == null) {
            return false;
        }
        keyboard.hide();
        return true;
    }

    @Override
    public void showKeyboard(Keyboard keyboard, LifecycleOwner lifecycleOwner, TextView editText) {
        current = keyboard;
        editText.requestFocus();
    }

    @Override
    public KeyboardCallbacks getGlobalRegisterKeyboardCallbacks() {
        return callbacks;
    }
}
