/*
 * Static helpers for Android views. Two of them walk a view tree recursively: one clears
 * focusability, the other sets the enabled state but skips chosen subtrees. Another reads layout
 * direction from the current locale. The remaining two hand tasks to the main thread through
 * Utils.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.lib.utils.Utils;

/**
 * View操作类。
 */
public class ViewUtils2 {
    /**
     * 递归地禁用某视图及其所有子视图的焦点。
     *
     * 默认情况下，若某视图及其子视图没有定义focusable属性，则系统根据显示情况进行自动处理聚焦请求。
     *
     * 若不需要这种自动处理，可调用该方法，来禁用焦点。
     *
     * @param v 要禁用焦点的视图。
     */
    public static void disableFocusRecursively(View v) {
        v.setFocusable(false);

        // A view that is not a group stops here after its own flag is cleared.
        ViewGroup vg = (v instanceof ViewGroup)? (ViewGroup)v : null;

        if(vg == null)
            return;

        int count = vg.getChildCount();
        for(int i = 0 ; i < count ; i++) {
            View children = vg.getChildAt(i);
            children.setFocusable(false);

            // Leaf children are handled only by the call above; group children are cleared again
            // when the recursion starts on them.
            if(children instanceof ViewGroup)
                disableFocusRecursively(children);
        }
    }

    /**
     * 是否是右到左的语言布局。
     */
    public static boolean isRtl() {
        // Always false below API 17. From API 24 the first locale of the configuration's locale
        // list is used, and before that the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            && TextUtils.getLayoutDirectionFromLocale(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N?
                Utils.getContext().getResources().getConfiguration().getLocales().get(0):Utils.getContext().getResources().getConfiguration().locale)
               == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 在主线程中运行Runnable。
     */
    public static void postToMainThread(Runnable task) {
        Utils.runOnUiThread(task);
    }

    /**
     * 延时在主线程中运行Runable
     *
     * @param millis 延时时间，毫秒。
     */
    public static void postDelayed(Runnable task, long millis) {
        Utils.runOnUiThreadDelayed(task, millis);
    }

    /**
     * 设置视图及其所有子视图的Enabled状态。
     *
     * @param v 视图。
     * @param enabled Enabled状态。
     */
    public static void setEnabledRecursively(View v, boolean enabled) {
        // The cast passes an array holding one null rather than a null array, and the loop below
        // never matches it because v was already checked for null.
        setEnabledExcept(v, enabled, (View) null);
    }

    /**
     * 设置指定视图及其所有子视图的Enabled状态。
     *
     * @param v 视图。
     * @param enabled Enabled状态。
     * @param ignore 排除的视图列表。
     */
    public static void setEnabledExcept(View v, boolean enabled, View... ignore) {
        if(v == null)
            return;

        // Returning before the recursion leaves an excluded view and its whole subtree untouched.
        if(ignore != null)
            for(View iv : ignore)
                if(v == iv)
                    return;

        // Children are set before the parent, so a group's own state is changed last.
        if(v instanceof ViewGroup) {
            ViewGroup vRoot = (ViewGroup) v;
            int count = vRoot.getChildCount();
            for(int i = 0 ; i < count ; i++)
                setEnabledExcept(vRoot.getChildAt(i), enabled, ignore);
        }

        v.setEnabled(enabled);
    }
}
