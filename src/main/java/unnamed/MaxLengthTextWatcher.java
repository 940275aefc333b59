/*
 * Truncates an EditText's trimmed text to maxLength characters after each edit and moves the
 * cursor to the end. The view is held weakly, so a view that has been collected is skipped.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * 限制EditText输入长度的TextWatcher
 */
public class MaxLengthTextWatcher implements TextWatcher {

    private int maxLength;

    private WeakReference<EditText> editText;

    public MaxLengthTextWatcher(EditText editText, int maxLength) {
        this.editText = new WeakReference<EditText>(editText);
        this.maxLength = maxLength;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 此处长度是汉字和字母都按字符算
        String currentStr = s.toString().trim();
        int len = currentStr.length();
        // Example: with maxLength 5, " abcdefg" becomes "abcde" with the cursor at 5. setText
        // re-enters this method, but the new text is at most maxLength long, so it stops there.
        if (len > maxLength) {
            String truncated = currentStr.substring(0, maxLength);
            if (null != editText.get()) {
                editText.get().setText(truncated);
                // 设置新光标所在的位置
                Selection.setSelection(editText.get().getEditableText(), truncated.length());
            }
        }
    }

}
