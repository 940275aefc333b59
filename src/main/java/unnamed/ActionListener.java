package unnamed;

/**
 * Callback that receives a value (a keyboard that hid...) when its action fires.
 */
public interface ActionListener<T> {
    void onAction(T action);
}
