package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", d2 = {"Lcom/evtanix/input/keyboard/impl/IHXSystemKeyboard;",
        "Lcom/evtanix/input/keyboard/impl/IHXKeyboard;", "setConfirmKeyOptions", "", "options", "", "library_release"}, k = 1, mv = {1,
        5, 1}, xi = 48)
public interface IHXSystemKeyboard extends IHXKeyboard
{
    /**
     * 设置确认键选项
     *
     * @param options
     */
    void setConfirmKeyOptions(int options);

    @Metadata(k = 3, mv = {1, 5, 1}, xi = 48)
    public static final class SystemKeyboardDefaults {

        public static boolean isEditorAllowed(@NotNull IHXSystemKeyboard systemKeyboard,
                                              @NotNull View editorView)
        {
            ParamChecks.checkNotNull(systemKeyboard, "this");
            ParamChecks.checkNotNull(editorView, "editorView");
            return IHXKeyboard.DefaultImpls.isEditorAllowed(systemKeyboard, editorView);
        }

        public static boolean isEditorBlocked(@NotNull IHXSystemKeyboard systemKeyboard,
                                              @NotNull View editorView)
        {
            ParamChecks.checkNotNull(systemKeyboard, "this");
            ParamChecks.checkNotNull(editorView, "editorView");
            return IHXKeyboard.DefaultImpls.isEditorBlocked(systemKeyboard, editorView);
        }

        public static boolean onEditorAction(@NotNull IHXSystemKeyboard systemKeyboard, @NotNull TextView v,
                                             int actionId, @Nullable KeyEvent event)
        {
            ParamChecks.checkNotNull(systemKeyboard, "this");
            ParamChecks.checkNotNull(v, "v");
            return IHXKeyboard.DefaultImpls.onEditorAction(systemKeyboard, v, actionId, event);
        }

        public static boolean onKeyEvent(@NotNull IHXSystemKeyboard systemKeyboard, @NotNull View v,
                                         int keyCode, @NotNull KeyEvent event)
        {
            ParamChecks.checkNotNull(systemKeyboard, "this");
            ParamChecks.checkNotNull(v, "v");
            ParamChecks.checkNotNull(event, "event");
            return IHXKeyboard.DefaultImpls.onKeyEvent(systemKeyboard, v, keyCode, event);
        }

    }
}
