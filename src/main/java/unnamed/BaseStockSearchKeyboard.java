/*
 * Builds the stock-search keyboard's view and chooses a key binder for each key view by its id.
 * onCreateView inflates the base layout, lets the subclass fill the header stub and both keyboard
 * stubs, and then calls onViewCreated. Showing, hiding and the showing check go to the display
 * window when one is set. Without a window, they toggle the root view between VISIBLE and GONE.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evtanix.input.R;
import com.evtanix.input.keyboard.HXBaseKeyboard;
import com.evtanix.input.keyboard.HidePath;

/**
 * The stock-search keyboard's frame (layout hx_keyboard_classic_stock_search): a header of keyboard tabs over
 * the digit and letter keyboards, each inflated by the subclass into its stub; all their keys are bound here
 * (digits and letters type themselves; backspace, space, shift, hide and confirm). As a field's keyboard
 * (Keyboard), hide() also closes the system input method. Given a display window (HXInputManager gives the
 * activity's), its view shows there.
 */
public abstract class BaseStockSearchKeyboard extends HXBaseKeyboard implements IStockSearchKeyboard, Keyboard,
        WindowAttachableKeyboard {
    /**
     * Null until setDisplayWindow is called; while it is null, the root view's visibility stands
     * in for showing.
     */
    private BaseDisplayWindow displayWindow;

    public BaseStockSearchKeyboard() {
        this(R.layout.hx_keyboard_classic_stock_search);
    }

    public BaseStockSearchKeyboard(int layoutId) {
        super(layoutId);
    }

    public BaseStockSearchKeyboard(View rootView) {
        super(rootView);
    }

    public abstract void initNumberKeyboard(View rootView, ViewStub vsKeyboardView);

    public abstract void initABCKeyboard(View rootView, ViewStub vsKeyboardView);

    public abstract void initExtraHeaderViews(View rootView, ViewStub vsExtraLayout);

    /** After the header and the keyboards are made, before the keys are bound. */
    public void onViewCreated(Context context) {
    }

    @Override
    public View onCreateView(Context context) {
        View root = super.onCreateView(context);
        // Each stub is found by id and passed on even if it is null. Subclasses see the calls in
        // this order: header, digits, letters.
        initExtraHeaderViews(root, root.findViewById(R.id.vs_extra_layout));
        initNumberKeyboard(root, root.findViewById(R.id.vs_number_keyboard));
        initABCKeyboard(root, root.findViewById(R.id.vs_abc_keyboard));
        onViewCreated(context);
        return root;
    }

    @Override
    public IKeyBinder getKeyBinderByView(View keyView) {
        int id = keyView.getId();
        // Keys with a fixed id get their dedicated binders. The confirm binder comes from
        // getConfirmKeyBinder, so a subclass decides it.
        if (id == R.id.key_id_backspace) {
            return new BackspaceKeyBinder();
        } else if (id == R.id.key_id_hide) {
            return new HideKeyBinder();
        } else if (id == R.id.key_id_space) {
            return new SpaceKeyBinder();
        } else if (id == R.id.key_id_capital) {
            return new CapitalKeyBinder();
        } else if (id == R.id.key_id_confirm) {
            return getConfirmKeyBinder();
        } else if (keyView instanceof TextView) {
            return new TextKeyBinder(null);
        }
        return null;
    }

    /** Binds the keys under view again (after their texts changed). */
    public void rebindKeysIn(View view) {
        // Recurses into groups that have children. A leaf, or an empty ViewGroup, is bound
        // directly, possibly with a null binder.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                rebindKeysIn(group.getChildAt(i));
            }
        } else {
            bindKey(view, getKeyBinderByView(view));
        }
    }

    @Override
    public void setDisplayWindow(BaseDisplayWindow window) {
        displayWindow = window;
    }

    @Override
    public void showImpl() {
        View root = getRootView();
        if (displayWindow != null) {
            // The root is attached before every show, so the window always holds the current root
            // view.
            displayWindow.onAttach(root);
            displayWindow.show();
        } else if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideImpl(HidePath from) {
        View root = getRootView();
        if (displayWindow != null) {
            displayWindow.hide(from);
        } else if (root != null) {
            root.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        View root = getRootView();
        if (displayWindow != null) {
            return displayWindow.isShowing();
        }
        // Without a window, INVISIBLE counts as not showing, the same as GONE.
        return root != null && root.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hide() {
        // Runs IHXKeyboard's default hide with its default arguments first. Then the system soft
        // input for the connected text field is closed as well, so neither keyboard stays up.
        IHXKeyboard.DefaultImpls.hide$default(this, null, false, 3, null);
        IHXInputConnection connection = getInputConnection();
        TextView field = connection != null ? connection.getTextView() : null;
        // With no connection or no field, only this keyboard hides.
        if (field != null) {
            InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
            }
        }
    }
}
