/*
 * Routes every attach, bind and register call to one shared KeyboardHelper, which ties a keyboard
 * class to a field for the given lifecycle owner. The attach variants all funnel into attach,
 * which binds with no next field and returns the binding's keyboard cast to the asked class. The
 * current keyboard is kept separately: only showKeyboard sets it, and getCurrentKeyboard returns
 * it, null until then.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.evtanix.router.annotation.RouterService;

/**
 * The keyboard manager (router service KeyboardManager): binds a keyboard of the asked class to a
 * field (through a KeyboardHelper: the keyboard is made for the field, the system input method
 * stands in for its keys), and hides the keyboard of the field in focus.
 */
@RouterService(interfaces = KeyboardManager.class, key = "KeyboardManager", singleton = true)
public class SoftKeyboardManager implements KeyboardManager {
    /**
     * One helper serves every field this manager binds, and it is also the one asked to hide the
     * current keyboard.
     */
    private final KeyboardHelper helper = new KeyboardHelper();
    /**
     * Created once, so getGlobalRegisterKeyboardCallbacks always returns the same object.
     */
    private final KeyboardCallbacks callbacks = new KeyboardCallbacks();
    private Keyboard current;

    private <T extends Keyboard> T attach(LifecycleOwner owner, TextView textView, Class<T> cls) {
        // cls.cast returns null for a null keyboard and throws ClassCastException when the bound
        // keyboard is not an instance of cls.
        return cls.cast(helper.bindKeyboard(owner, textView, cls, null).getKeyboard());
    }

    @Override
    public <T extends Keyboard> void register(LifecycleOwner lifecycle, TextView editText, @NonNull T keyboard,
                                              @Nullable View keyboardAnchorView, @Nullable View disableKeyAnchorView, boolean disableKeyAnchorView2) {
        // Only the keyboard's runtime class and the keyboard anchor view are handed on; the passed
        // instance itself is not stored here.
        helper.bindKeyboard(lifecycle, editText, keyboard.getClass(), keyboardAnchorView);
    }

    @Override
    public <T extends Keyboard> T attachKeyboard(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls,
                                                 @Nullable View keyboardAnchorView, View disableKeyAnchorView) {
        return attach(lifecycleOwner, textView, cls);
    }

    @Override
    public <T extends Keyboard> T createKeyboard(Class<T> cls) {
        try {
            // Needs a no-argument constructor that can be reached; a missing, inaccessible or
            // throwing constructor ends in an IllegalArgumentException that wraps the reflective
            // cause.
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("a keyboard " + cls.getName() + " is made for its field", e);
        }
    }

    @Override
    public <T extends Keyboard> T attachKeyboardSimple(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls, boolean onlyMarketSymbol) {
        return attach(lifecycleOwner, textView, cls);
    }

    @Override
    public <T extends Keyboard> T attachKeyboardWithView(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls, @Nullable View anchorView) {
        return attach(lifecycleOwner, textView, cls);
    }

    @Override
    public <T extends Keyboard> T attachKeyboardWithOptions(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls,
                                                            @Nullable View anchorView, boolean experimentalMode) {
        return attach(lifecycleOwner, textView, cls);
    }

    @Override
    public <T extends Keyboard> T attachKeyboardWithViews(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls,
                                                          @Nullable View anchorView, @Nullable View disableKeyAnchorView, boolean experimentalMode) {
        return attach(lifecycleOwner, textView, cls);
    }

    @Override
    public <T extends Keyboard> T attachKeyboardFull(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls,
                                                     @Nullable View anchorView, View disableKeyAnchorView, boolean experimentalMode) {
        return attach(lifecycleOwner, textView, cls);
    }

    @Override
    public <T extends Keyboard> T attachKeyboardBare(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls) {
        return attach(lifecycleOwner, textView, cls);
    }

    @Override
    public KeyboardHelper.Binding bindKeyboard(LifecycleOwner lifecycleOwner, TextView textView, Class<? extends Keyboard> cls) {
        return helper.bindKeyboard(lifecycleOwner, textView, cls, null);
    }

    @Override
    public KeyboardHelper.Binding bindKeyboard(LifecycleOwner lifecycleOwner, TextView textView, Class<? extends Keyboard> cls, @Nullable TextView nextView) {
        return helper.bindKeyboard(lifecycleOwner, textView, cls, nextView);
    }

    @Override
    public <T> T bind(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls, @Nullable TextView nextView) {
        // A cls that is not a Keyboard still binds the field, to AllSupportKeyboard, but the
        // caller gets null because there is no keyboard of that type to return.
        if (!Keyboard.class.isAssignableFrom(cls)) {
            helper.bindKeyboard(lifecycleOwner, textView, AllSupportKeyboard.class, nextView);
            return null;
        }
        // asSubclass narrows cls for the helper, and cls.cast gives the bound keyboard back as T.
        return cls.cast(helper.bindKeyboard(lifecycleOwner, textView, cls.asSubclass(Keyboard.class), nextView).getKeyboard());
    }

    @Override
    public Keyboard getCurrentKeyboard() {
        return current;
    }

    @Override
    public boolean hideCurrentKeyboard() {
        return helper.hideCurrentKeyboard();
    }

    @Override
    public void showKeyboard(Keyboard keyboard, LifecycleOwner lifecycleOwner, TextView editText) {
        current = keyboard;
        // The keyboard is recorded before focus moves to the field, so code that reads
        // getCurrentKeyboard while focus is handled already sees it.
        editText.requestFocus();
    }

    @Override
    public KeyboardCallbacks getGlobalRegisterKeyboardCallbacks() {
        return callbacks;
    }
}
