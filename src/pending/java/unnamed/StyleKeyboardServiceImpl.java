/*
 * Keyboard factory registered with the router for KeyboardFactory, with the singleton flag set. It
 * supplies the classic style theme and builds each keyboard type from its own layout resource.
 * Every create call returns a new instance, so callers never share keyboard objects.
 */
package unnamed;

import com.evtanix.router.annotation.RouterService;
import com.evtanix.ui.style.keyboard.R;

@RouterService(interfaces = KeyboardFactory.class, singleton = true)
public class StyleKeyboardServiceImpl extends BaseKeyboardFactory {

    @Override
    public int getThemeResId() {
        return R.style.HXKeyboard_ClassicStyle;
    }

    @Override
    public Disposable createClassicTradeKeyboard() {
        // The classic trade keyboard is returned as the Disposable type that the overridden method
        // declares, so callers see only that interface.
        return new StyleClassicTradeKeyboard(R.layout.hxui_style_keyboard_classic);
    }

    @Override
    public StockSearchKeyboard createStockSearchKeyboard() {
        return new StyleStockSearchKeyboard(R.layout.hxui_style_keyboard_stock_search);
    }

    @Override
    public AllSupportKeyboard createAllSupportKeyboard() {
        return new StyleAllSupportKeyboard(R.layout.hxui_style_keyboard_all_support);
    }

    @Override
    public NumberKeyboard createNumberKeyboard() {
        return new StyleNumberKeyboard(R.layout.hxui_style_keyboard_123);
    }


    /**
     * The two flash-order keyboards differ only by layout: the one built below uses a layout that
     * includes an editor.
     */
    @Override
    public FlashOrderAmountKeyboard2 createFlashOrderAmountKeyboard() {
        return new StyleFlashOrderAmountKeyboard(R.layout.hxui_style_keyboard_flash_order_trade_amount);
    }

    @Override
    public FlashOrderAmountEditorKeyboard createFlashOrderAmountEditorKeyboard() {
        return new StyleFlashOrderAmountEditorKeyboard(R.layout.hxui_style_keyboard_flash_order_trade_amount_with_editor);
    }

    @Override
    public IndicatorConfigurable createTradeAmountKeyboard() {
        return new StyleTradeAmountKeyboard(R.layout.hxui_style_keyboard_trade_amount);
    }
}
