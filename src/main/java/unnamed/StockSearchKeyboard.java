/*
 * Builds a stock-search input panel from three keyboards (an inflated numeric layout, an inflated
 * letter layout and the system Chinese keyboard) plus a header strip whose three labels act as
 * tabs. The stubs are inflated through initNumberKeyboard, initABCKeyboard and
 * initExtraHeaderViews. onViewCreated then caches styled label texts, initializes and attaches all
 * three keyboards, shows the starting one and creates the KeyboardSwitchHelper. Each later switch
 * arrives at onKeyboardSwitch, which recolors the labels, replaces the tab binders and reports old
 * and new type codes to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;

import com.evtanix.input.R;
import com.evtanix.input.keyboard.HXSystemKeyboard;
import com.evtanix.input.keyboard.impl.IHXBaseKeyboard;
import com.evtanix.input.util.KeyboardSwitchHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 股票查询键盘
 */
public final class StockSearchKeyboard extends BaseStockSearchKeyboard implements KeyboardSwitchHelper.OnKeyboardSwitchListener {

    /**
     * 系统中文键盘
     */
    private IHXSystemKeyboard mSystemKeyboard;
    /**
     * Assigned only at the end of onViewCreated; before that, getKeyBinderByView's helper-based
     * cases and onKeyboardSwitch would dereference null.
     */
    private KeyboardSwitchHelper mKeyboardSwitchHelper;

    /**
     * Binder returned for the letter-tab id; it first switches to keyboardABC and is then replaced
     * on every switch (to keyboard123, or to the last base keyboard when Chinese is chosen).
     */
    private IKeyBinder switchABCKeyBinder;
    /**
     * Binder returned for the numeric-tab id; it first switches to keyboard123 and is replaced
     * with a switch to keyboardABC whenever the numeric keyboard is chosen.
     */
    private IKeyBinder switch123KeyBinder;

    /**
     * Maps a TextView tag to replacement key text; it must be set before initNumberKeyboard runs,
     * because applyQuickInput reads it only once, there.
     */
    @NotNull
    private Map<String, String> quickInput = MapsKt.emptyMap();

    private IHXBaseKeyboard keyboardABC;
    private IHXBaseKeyboard keyboard123;

    private TextView tvExtraSwitchABC;
    private TextView tvExtraSwitch123;
    private TextView tvExtraSwitchChinese;
    @Nullable
    private String noStyleSwitchChineseText;
    @Nullable
    private SpannableStringBuilder redSelectedChinese;
    @Nullable
    private SpannableStringBuilder redSelectedABC;
    @Nullable
    private SpannableStringBuilder redSelected123;
    @Nullable
    private SpannableStringBuilder blackSelectedABC;
    @Nullable
    private SpannableStringBuilder blackSelected123;

    /**
     * Optional; when null, switches still restyle the header but nobody is notified.
     */
    @Nullable
    private IStockSearchKeyboard.OnKeyboardTypeSwitchListener onKeyboardTypeSwitchListener;
    // 1 数字键盘，2 字母键盘，3 中文键盘
    private int firstSelectType = 1;
    /**
     * 最后一次选中的键盘
     */
    @Nullable
    private IHXKeyboard lastSelectedBaseKeyboard;

    /**
     * Inflated header strip, later handed to the switch helper as its header view.
     */
    private View extraLayout;

    public StockSearchKeyboard() {
    }

    public StockSearchKeyboard(int layoutId) {
        super(layoutId);
    }

    public StockSearchKeyboard(@NotNull View rootView) {
        super(rootView);
    }

    @NotNull
    @Override
    public Map<String, String> getQuickInput() {
        return quickInput;
    }

    @Override
    public void setQuickInput(@NotNull Map<String, String> map) {
        quickInput = map;
    }

    /**
     * Returns keyboard123 only for keyboardABC and returns keyboardABC for any other input,
     * including the system keyboard.
     */
    private IHXKeyboard getTheOtherBaseKeyboard(IHXKeyboard baseKeyboard) {
        return Intrinsics.areEqual(baseKeyboard, keyboardABC) ? keyboard123 : keyboardABC;
    }

    @Override
    public void setFirstSelectKeyboard(@IStockSearchKeyboard.KeyboardTypeFlag int type) {
        // Any other value is stored unchecked; a value outside 1..3 makes initDefaultSelection
        // find no keyboard and fail in checkNotNull.
        if (type == 0) {
            // 0 不改变当前选择
            return;
        }
        firstSelectType = type;
    }

    /**
     * The Chinese and two switch-to ids get a fresh helper binder on each call, the two tab ids
     * return the cached binders that onKeyboardSwitch keeps replacing, and every other id falls
     * through to the base class.
     */
    @Nullable
    @Override
    public IKeyBinder getKeyBinderByView(@NotNull View keyView) {
        int id = keyView.getId();
        if (id == R.id.key_id_switch_to_chinese) {
            return mKeyboardSwitchHelper.createSwitchKeyBinder(mSystemKeyboard);
        }
        if (id == R.id.key_id_switch_123) {
            return switch123KeyBinder;
        }
        if (id == R.id.key_id_switch_abc) {
            return switchABCKeyBinder;
        }
        if (id == R.id.key_id_switch_to_abc) {
            return mKeyboardSwitchHelper.createSwitchKeyBinder(keyboardABC);
        }
        if (id == R.id.key_id_switch_to_123) {
            return mKeyboardSwitchHelper.createSwitchKeyBinder(keyboard123);
        }
        return super.getKeyBinderByView(keyView);
    }

    /**
     * Uses the same codes as firstSelectType; anything that is neither inflated keyboard, the
     * system keyboard included, maps to 3.
     */
    @IStockSearchKeyboard.KeyboardTypeFlag
    private int getTypeByKeyboard(IHXKeyboard ihxKeyboard) {
        int type;
        if (Intrinsics.areEqual(ihxKeyboard, keyboard123)) {
            type = 1;
        } else if (Intrinsics.areEqual(ihxKeyboard, keyboardABC)) {
            type = 2;
        } else {
            type = 3;
        }
        return type;
    }

    /**
     * Example: going from numeric to letters turns the 123 label black, the ABC label colored and
     * the Chinese label plain, points switchABCKeyBinder at keyboard123, binds it onto the 123
     * label, and reports (1, 2).
     */
    @Override
    public void onKeyboardSwitch(@NotNull IHXKeyboard currentKeyboard, @NotNull IHXKeyboard newKeyboard) {
        if (Intrinsics.areEqual(newKeyboard, mSystemKeyboard)) {
            tvExtraSwitchChinese.setText(redSelectedChinese);
            tvExtraSwitchABC.setText(blackSelectedABC);
            tvExtraSwitch123.setText(blackSelected123);
            // Holds the keyboard shown before Chinese, so the letter-tab binder returns there
            // instead of always to keyboardABC.
            IHXKeyboard lastKeyboard = lastSelectedBaseKeyboard;
            if (lastKeyboard != null) {
                switchABCKeyBinder = mKeyboardSwitchHelper.createSwitchKeyBinder(lastKeyboard);
            }
        } else if (Intrinsics.areEqual(newKeyboard, keyboard123)) {
            tvExtraSwitch123.setText(redSelected123);
            tvExtraSwitchABC.setText(blackSelectedABC);
            tvExtraSwitchChinese.setText(noStyleSwitchChineseText);
            switch123KeyBinder = mKeyboardSwitchHelper.createSwitchKeyBinder(keyboardABC);
            bindKey(tvExtraSwitchABC, switch123KeyBinder);
        } else if (Intrinsics.areEqual(newKeyboard, keyboardABC)) {
            tvExtraSwitch123.setText(blackSelected123);
            tvExtraSwitchABC.setText(redSelectedABC);
            tvExtraSwitchChinese.setText(noStyleSwitchChineseText);
            switchABCKeyBinder = mKeyboardSwitchHelper.createSwitchKeyBinder(keyboard123);
            bindKey(tvExtraSwitch123, switchABCKeyBinder);
        }
        // Only IHXBaseKeyboard instances are remembered, so the Chinese branch above always sees
        // the previous such keyboard.
        if (newKeyboard instanceof IHXBaseKeyboard) {
            lastSelectedBaseKeyboard = newKeyboard;
        }
        // Both codes come from getTypeByKeyboard, so an unknown keyboard is reported as 3.
        if (onKeyboardTypeSwitchListener != null) {
            onKeyboardTypeSwitchListener.onKeyboardTypeSwitch(getTypeByKeyboard(currentKeyboard), getTypeByKeyboard(newKeyboard));
        }
    }

    @Override
    public void rebindConfirmKey() {
        // Both inflated layouts carry a confirm key and get the same base-supplied binder, and
        // only while isAttached() is true.
        if (isAttached()) {
            bindKey(keyboardABC.findViewById(R.id.key_id_confirm), getConfirmKeyBinder());
            bindKey(keyboard123.findViewById(R.id.key_id_confirm), getConfirmKeyBinder());
        }
    }

    /**
     * Every keyboard is initialized and attached, whichever one is selected; only the selected tab
     * label is colored, while the others keep their inflated text.
     */
    @NotNull
    private IHXKeyboard initDefaultSelection(@NotNull Context context) {
        // 初始化所有键盘，只显示选中的非系统键盘
        Map<Integer, IHXKeyboard> keyboardHashMap = new HashMap<>();
        keyboardHashMap.put(1, keyboard123);
        keyboardHashMap.put(2, keyboardABC);
        keyboardHashMap.put(3, mSystemKeyboard);

        IHXKeyboard selectedKeyboard = keyboardHashMap.get(firstSelectType);
        for (IHXKeyboard keyboard : keyboardHashMap.values()) {
            keyboard.init(context);
            IHXKeyboard.Companion.attach(keyboard, null, true, 1, null);
        }
        // Example: firstSelectType 2 picks keyboardABC, colors the ABC label and shows that
        // keyboard below.
        if (Intrinsics.areEqual(selectedKeyboard, keyboard123)) {
            tvExtraSwitch123.setText(redSelected123);
        } else if (Intrinsics.areEqual(selectedKeyboard, keyboardABC)) {
            tvExtraSwitchABC.setText(redSelectedABC);
        } else {
            tvExtraSwitchChinese.setText(redSelectedChinese);
        }
        lastSelectedBaseKeyboard = selectedKeyboard;
        // The system keyboard is never shown here; its selection only colors the Chinese label.
        if (!Intrinsics.areEqual(selectedKeyboard, mSystemKeyboard) && selectedKeyboard != null) {
            selectedKeyboard.show();
        }
        // Throws when firstSelectType had no entry in the map, that is, for any value other than
        // 1, 2 or 3.
        Intrinsics.checkNotNull(selectedKeyboard);
        return selectedKeyboard;
    }

    /**
     * Quick input is applied only to the numeric layout, not to the letter layout.
     */
    @Override
    public void initNumberKeyboard(@NotNull View rootView, @NotNull ViewStub vsKeyboardView) {
        vsKeyboardView.setLayoutResource(R.layout.hx_keyboard_classic_stock_search_123);
        View inflateView = vsKeyboardView.inflate();
        keyboard123 = new ViewKeyboard(inflateView, false);
        applyQuickInput(inflateView);
    }

    /**
     * 快捷输入
     */
    private void applyQuickInput(View view) {
        if (getQuickInput().isEmpty()) {
            return;
        }
        // Tags are used as keys into the quick-input map; tagged views whose tag has no entry keep
        // their layout text.
        ArrayList<TextView> views = new ArrayList<>();
        collectTaggedTextViews(views, view);
        for (TextView textView : views) {
            Object tag = textView.getTag();
            String text = getQuickInput().get(tag);
            if (text != null) {
                textView.setText(text);
            }
        }
        // Keys in this layout are rebound after their labels change.
        rebindKeysIn(view);
    }

    /**
     * Walks depth-first and adds only non-group TextViews with a non-null tag, so a tagged
     * ViewGroup is descended into but never added.
     */
    private static void collectTaggedTextViews(ArrayList<TextView> list, View view) {
        if (view instanceof ViewGroup) {
            for (Iterator<View> iterator = ViewGroupKt.getChildren((ViewGroup) view).iterator(); iterator.hasNext(); ) {
                View childView = iterator.next();
                collectTaggedTextViews(list, childView);
            }
        } else if (view instanceof TextView && ((TextView) view).getTag() != null) {
            list.add((TextView) view);
        }
    }

    @Override
    public void initABCKeyboard(@NotNull View rootView, @NotNull ViewStub vsKeyboardView) {
        vsKeyboardView.setLayoutResource(R.layout.hx_keyboard_classic_stock_search_abc);
        View inflateView = vsKeyboardView.inflate();
        keyboardABC = new ViewKeyboard(inflateView, false);
    }

    @Override
    public void initExtraHeaderViews(@NotNull View rootView, @NotNull ViewStub vsExtraLayout) {
        vsExtraLayout.setLayoutResource(R.layout.hx_keyboard_classic_stock_search_extra);
        extraLayout = vsExtraLayout.inflate();
        tvExtraSwitchABC = extraLayout.findViewById(R.id.key_id_switch_abc);
        tvExtraSwitch123 = extraLayout.findViewById(R.id.key_id_switch_123);
        tvExtraSwitchChinese = extraLayout.findViewById(R.id.key_id_switch_to_chinese);
        // The system keyboard is created here, so this must run before onViewCreated and
        // initDefaultSelection put it in the map.
        mSystemKeyboard = new HXSystemKeyboard();
    }

    @Override
    public void onViewCreated(@NotNull Context context) {
        // Must come first, because it reads the header labels' inflated text before any recoloring
        // replaces it.
        initSpannableCaches(context);
        IHXKeyboard selectedKeyboard = initDefaultSelection(context);
        KeyboardSwitchHelper keyboardSwitchHelper = new KeyboardSwitchHelper(this, selectedKeyboard);
        keyboardSwitchHelper.setHeaderView(extraLayout);
        keyboardSwitchHelper.setOnKeyboardSwitchListener(this);
        // The two non-Chinese labels get unstyled copies so they read as unselected next to the
        // colored Chinese label.
        if (Intrinsics.areEqual(selectedKeyboard, mSystemKeyboard)) {
            tvExtraSwitch123.setText(blackSelected123);
            tvExtraSwitchABC.setText(blackSelectedABC);
        }
        // Both tab binders start out pointing at their own keyboard, until the first switch
        // replaces them.
        switchABCKeyBinder = keyboardSwitchHelper.createSwitchKeyBinder(keyboardABC);
        switch123KeyBinder = keyboardSwitchHelper.createSwitchKeyBinder(keyboard123);
        this.mKeyboardSwitchHelper = keyboardSwitchHelper;
    }

    /**
     * Each colored variant spans the whole label with theme color hxui_color_30; for a
     * three-letter label that is range 0 to 3. The black variants are unstyled copies, and
     * noStyleSwitchChineseText keeps the Chinese label as a plain string.
     */
    private void initSpannableCaches(@NotNull Context context) {
        String textABC = tvExtraSwitchABC.getText().toString();
        String text123 = tvExtraSwitch123.getText().toString();
        noStyleSwitchChineseText = tvExtraSwitchChinese.getText().toString();
        String textChinese = tvExtraSwitchChinese.getText().toString();
        SpannableStringBuilder ssChinese = new SpannableStringBuilder(textChinese);
        redSelectedChinese = SpanStyleHelper.applyColorSpan(ssChinese, 0, tvExtraSwitchChinese.getText().length(), ThemeUtil.getThemeColor(context, R.color.hxui_color_30));
        SpannableStringBuilder ssABC = new SpannableStringBuilder(textABC);
        redSelectedABC = SpanStyleHelper.applyColorSpan(ssABC, 0, textABC.length(), ThemeUtil.getThemeColor(context, R.color.hxui_color_30));
        SpannableStringBuilder ss123 = new SpannableStringBuilder(text123);
        redSelected123 = SpanStyleHelper.applyColorSpan(ss123, 0, text123.length(), ThemeUtil.getThemeColor(context, R.color.hxui_color_30));
        blackSelectedABC = new SpannableStringBuilder(textABC);
        blackSelected123 = new SpannableStringBuilder(text123);
    }

    /**
     * Stores the listener that onKeyboardSwitch calls with the old and new type codes.
     */
    @Override
    public void setOnKeyboardSwitchListener(@NotNull IStockSearchKeyboard.OnKeyboardTypeSwitchListener onKeyboardTypeSwitchListener) {
        this.onKeyboardTypeSwitchListener = onKeyboardTypeSwitchListener;
    }
}
