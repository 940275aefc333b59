/*
 * Switches an activity to the theme themeResId while a callback creates an object, then switches
 * back to savedTheme. runWithTheme reads the current theme into savedTheme when none is stored yet
 * or when ignoreExistStyleId is set. It then applies the new theme inside try-with-resources, so
 * close() restores the saved theme once create returns or throws.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class ModernThemeHelper implements ThemeHelper, AutoCloseable {

    private Activity activity;

    private Integer savedTheme;
    private int themeResId;


    public ModernThemeHelper(Activity activity, Integer savedTheme, int themeResId) {
        this.activity = activity;
        this.savedTheme = savedTheme;
        this.themeResId = themeResId;
    }

    private ModernThemeHelper applyTheme() {
        activity.setTheme(themeResId);
        return this;
    }

    @Override
    public <T> T runWithTheme(@NonNull ThemeCallback<T> callback, boolean ignoreExistStyleId) {
        if (savedTheme == null || ignoreExistStyleId) {
            savedTheme = ThemeResolver.getThemeResId(activity);
        }

        T targetObj = null;
        // If create throws, close still runs first, then onError gets the exception and targetObj
        // stays null.
        try (ModernThemeHelper helper = applyTheme() ) {
            targetObj = callback.create(activity);
        } catch (Exception e) {
            callback.onError(e);
        }

        // Called even after a failure, with null in that case.
        callback.onResult(targetObj);
        return targetObj;
    }

    @Override
    public void close() {
        activity.setTheme(savedTheme);
    }
}
