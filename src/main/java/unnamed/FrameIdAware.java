package unnamed;

/** A part of a stock page that asks under the landscape page's frame id when that page holds it. */
public interface FrameIdAware {
    void setmCurLandFrameid(int frameId);
}
