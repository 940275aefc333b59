/*
 * Picks a binder for each key view by comparing its id against fixed keyboard ids in turn. Any
 * other TextView falls back to a text binder, and any other view gets null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.inputmanager.R;

public class KeyBinderFactory extends BaseKeyBinderFactory {

    public KeyBinderFactory(int keySecurity) {
        super(keySecurity);
    }

    public KeyBinderFactory(View keyboard) {
        super(keyboard);
    }

    @Override
    public ItemListener getKeyBinderByView(@NonNull View key) {
        // The id checks run before the TextView test, so special keys that are TextViews still get
        // their own binder. An unmatched non-TextView returns null, which callers must handle.
        if (key.getId() == R.id.key_id_backspace) {
            return new BackspaceKeyBinder();
        }
        if (key.getId() == R.id.key_id_hide) {
            return new HideKeyBinder();
        }
        if (key.getId() == R.id.key_id_space) {
            return new SpaceKeyBinder();
        }
        if (key.getId() == R.id.key_id_capital) {
            return new ItemEventListener();
        }
        if (key.getId() == R.id.key_id_confirm) {
            return getConfirmKeyBinder();
        }
        if (key instanceof TextView) {
            return new TextKeyBinder();
        }
        return null;
    }
}
