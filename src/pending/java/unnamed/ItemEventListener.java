/*
 * Keyboard item listener that turns a click into a shift toggle: each click flips the view's
 * selected state and sets the keyboard's shift to match. The other callbacks delegate to
 * ItemListenerDefaults, passing this listener along.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemEventListener implements ItemListener {
    @Override
    public void onItemClick(@NonNull View view, @NonNull Keyboard keyboard,@Nullable FilterableInputConnection connection) {
        boolean selected = !view.isSelected();
        view.setSelected(selected);
        // The state is read back from the view after it is set, so shift and selection stay in
        // step.
        keyboard.setShifted(view.isSelected());
    }

    @Override
    public KeyEventWrapper transform(KeyEventWrapper keyEventWrapper) {
        return ItemListenerDefaults.transform(this, keyEventWrapper);
    }

    @Override
    public boolean onItemLongClick(View view, Keyboard keyboard, FilterableInputConnection connection) {
        return ItemListenerDefaults.onItemLongClick(this, view, keyboard, connection);
    }

    @Override
    public void onItemPressedChanged(View view, boolean pressed) {
        ItemListenerDefaults.onItemPressedChanged(this, view, pressed);
    }
}
