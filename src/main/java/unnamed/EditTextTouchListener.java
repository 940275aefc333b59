/*
 * Touch listener for an EditText that moves the cursor to the end of its text on every touch event
 * and never consumes the event.
 */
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
      // This runs for down, move and up events alike, so the caret always lands after the last
      // character.
      editText.setSelection(editText.getText().length());
      // On API 14 the soft keyboard is hidden again when the touch ends
      if(event.getAction() == MotionEvent.ACTION_UP && Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
         ((InputMethodManager)view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }

      return false;
   }
}
