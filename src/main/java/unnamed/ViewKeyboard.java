package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import com.evtanix.input.R;
import com.evtanix.input.keyboard.HXBaseKeyboard;
import com.evtanix.input.keyboard.HidePath;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0017\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0012\u0010\t\u001a\u0004\u0018\u00010\n2\u0006\u0010\u000b\u001a\u00020\u0003H\u0014J\u0010\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000fH\u0016J\u0012\u0010\u0010\u001a\u00020\r2\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003H\u0014J\b\u0010\u0011\u001a\u00020\rH\u0014R\u0014\u0010\u0007\u001a\u00020\u00058VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0007\u0010\bR\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012",
        d2 = {"Lcom/evtanix/input/keyboard/SimpleViewKeyBoard;", "Lcom/evtanix/input/keyboard/HXBaseKeyboard;", "rootView", "Landroid/view/View;", "needBindingKeys", "", "(Landroid/view/View;Z)V", "isShowing", "()Z", "getKeyBinderByView", "Lcom/evtanix/input/keyboard/IKeyBinder;", "keyView", "hideImpl", "", "from", "Lcom/evtanix/input/keyboard/HidePath;", "onBindView", "showImpl", "library_release"},
        k = 1,
        mv = {1, 5, 1},
        xi = 48
)
public final class ViewKeyboard extends HXBaseKeyboard {
    private final boolean needBindingKeys;

    @Override
    @Nullable
    public IKeyBinder getKeyBinderByView(@NotNull View keyView) {
        Intrinsics.checkNotNullParameter(keyView, "keyView");
        IKeyBinder binder = null;
        if (keyView.getId() == R.id.key_id_backspace) {
            binder = new BackspaceKeyBinder();
        } else if (keyView.getId() == R.id.key_id_hide) {
            binder = new HideKeyBinder();
        } else if (keyView.getId() == R.id.key_id_space) {
            binder = new SpaceKeyBinder();
        } else if (keyView.getId() == R.id.key_id_capital) {
            binder = new CapitalKeyBinder();
        } else if (keyView.getId() == R.id.key_id_confirm) {
            binder = this.getConfirmKeyBinder();
        } else if (keyView instanceof TextView) {
            binder = new TextKeyBinder(null, 1, null);
        }

        return binder;
    }

    @Override
    public void onBindView(@Nullable View rootView) {
        if (this.needBindingKeys) {
            super.onBindView(rootView);
        }

    }

    @Override
    public void showImpl() {
        View rootView = this.getRootView();
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideImpl(@NotNull HidePath from) {
        Intrinsics.checkNotNullParameter(from, "from");
        View rootView = this.getRootView();
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean isShowing() {
        View rootView = this.getRootView();
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    public ViewKeyboard(@NotNull View rootView, boolean needBindingKeys) {
        super(rootView);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        this.needBindingKeys = needBindingKeys;
    }

   public ViewKeyboard(View rootView, boolean needBindingKeys, int defaultMask, DefaultConstructorMarker default_constructor_marker) {
        this(rootView, (defaultMask & 2) != 0 ? true : needBindingKeys);
    }
}
