/*
 * Reports the current frame id of whatever implements it.
 */
package unnamed;

public interface FrameIdProvider {
    int getCurFrameid();
}
