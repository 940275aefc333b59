package unnamed;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EditTextTouchListener implements View.OnTouchListener {
   @Override
   public boolean onTouch(View view, MotionEvent event) {
      EditText editText = (EditText)view;
      editText.setSelection(editText.getText().length());
      // On API 14 the soft keyboard is hidden again when the touch ends
      if(event.getAction() == 1 && Build.VERSION.SDK_INT == 14) {
         ((InputMethodManager)view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
      }

      // Returning false lets the EditText still handle the touch itself.
      return false;
   }
}
