package unnamed;

/**
 * Callback that receives an Action when one fires.
 */
public interface ActionListener {
    void onAction(Action action);
}
