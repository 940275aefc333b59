/*
 * Callback that receives whether a touch hit a span.
 */
package unnamed;

public interface TouchSpanHitListener {
   void setTouchSpanHit(boolean hit);
}
