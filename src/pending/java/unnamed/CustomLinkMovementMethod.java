/*
 * A LinkMovementMethod that first offers each touch event to a shared LinkTouchHandler and
 * otherwise falls back to Touch.onTouchEvent; all text views share one instance.
 */
package unnamed;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod instance;

    private static LinkTouchHandler linkHandler = new LinkTouchHandler();

    /**
     * Created on the first call, then the same instance is returned every time.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new CustomLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // 先交给链接处理器处理，未处理时按普通触摸处理
        return linkHandler.handleTouchEvent(widget, buffer, event) || Touch.onTouchEvent(widget, buffer, event);
    }
}
