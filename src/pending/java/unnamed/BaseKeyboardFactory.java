/*
 * Resolves a requested keyboard type to an instance. For an interface type, it matches the class
 * against seven known keyboard interfaces and delegates to the matching abstract create method
 * that a subclass supplies, and any other interface gives null. For a concrete class, it builds
 * the instance reflectively through the no-argument constructor.
 */
package unnamed;

public abstract class  BaseKeyboardFactory  implements KeyboardFactory{

    @Override
    public <T extends Keyboard> T createKeyboard(Class<T> cls) {
        // Matching is by exact class identity, so a subinterface of a listed keyboard falls
        // through to null.
        if (cls.isInterface()) {
            if (cls == AllSupportKeyboard.class) {
                return (T) createAllSupportKeyboard();
            }
            if (cls == NumberKeyboard.class) {
                return (T) createNumberKeyboard();
            }
            if (cls == StockSearchKeyboard.class) {
                return (T) createStockSearchKeyboard();
            }
            if (cls == TradeAmountKeyboard.class) {
                return (T) createTradeAmountKeyboard();
            }
            if (cls == FlashOrderAmountKeyboard2.class) {
                return (T) createFlashOrderAmountKeyboard();
            }
            if (cls == FlashOrderAmountEditorKeyboard.class) {
                return (T) createFlashOrderAmountEditorKeyboard();
            }
            if (cls == ClassicTradeKeyboard.class) {
                return (T) createClassicTradeKeyboard();
            }
            return null;
        }
        // A failed reflective construction is logged and null is returned instead of throwing, so
        // callers must check the result.
        T t = null;
        try {
            t = cls.newInstance();
        } catch (Exception e) {
            Log2.error(e);
        }
        return t;
    }

    public abstract StockSearchKeyboard createStockSearchKeyboard();

    public abstract NumberKeyboard createNumberKeyboard();

    public abstract AllSupportKeyboard createAllSupportKeyboard();
    public abstract TradeAmountKeyboard createTradeAmountKeyboard();
    public abstract FlashOrderAmountKeyboard2 createFlashOrderAmountKeyboard();

    public abstract FlashOrderAmountEditorKeyboard createFlashOrderAmountEditorKeyboard();

    public abstract ClassicTradeKeyboard createClassicTradeKeyboard();
}
