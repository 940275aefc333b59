/*
 * Touch processor that claims a gesture as soon as a move shows more horizontal than vertical
 * speed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;

/***
 * 水平速度大于垂直速度时拦截触摸事件
 */
public class SimpleTouchProcessor extends BaseTouchProcessor {
    public static final String TAG = "SimpleTouchProcess";
    public SimpleTouchProcessor(ViewGroup parent) {
        super(parent);
    }

    /***
     * 记录按下位置，移动时按速度判断是否拦截
     */
    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        // Created lazily and fed every event, so the velocity reflects the whole gesture since the
        // last recycle.
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        float y = ev.getY();
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = x;
            this.downY = y;
        } else if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A unit of 1000 gives velocities in pixels per second.
            velocityTracker.computeCurrentVelocity(1000);
            float xVelocity = velocityTracker.getXVelocity();
            float yVelocity = velocityTracker.getYVelocity();
            //x的速度大于y的速度进入
            if((Math.abs(xVelocity) - Math.abs(yVelocity)) > 0) {
                setIntercepted(true);
                return true;
            }
        } else if(ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancel frees the tracker, and the next event obtains a fresh one.
            if(null != this.velocityTracker) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
        return false;
    }
}
