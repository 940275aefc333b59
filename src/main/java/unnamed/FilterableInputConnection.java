package unnamed;

import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

public interface FilterableInputConnection extends InputConnection {
    /**
     * 为文本框挂载输入转换
     *
     * @param textView      文本框
     * @param add           是否添加
     * @param textTransform 输入转换
     */
    void attachFilter(TextView textView, boolean add, TextTransform textTransform);

    /**
     * 设置文本框上的过滤是否生效
     *
     * @param textView 文本框
     * @param active   是否生效
     */
    void setActive(TextView textView, boolean active);

    /**
     * 对输入内容做转换
     */
    public interface TextTransform {
        /**
         * Receives the text being entered and returns the text to use in its place.
         */
        CharSequence transform(CharSequence input);
    }

    TextView getFirstTextView();

    TextView getSecondTextView();

    LifecycleOwner getLifecycleOwner();
}
