/*
 * A plain holder. The frame id is fixed at construction (0 with the empty constructor), and stock
 * and extras stay null until set. The Bundle is kept by reference, not copied.
 */
package unnamed;

import android.os.Bundle;

/**
 * The portrait frame a landscape switch starts from, with its stock and extras.
 */
public class PortraitFrameState {
    private int frameId;
    private StockInfo stockInfo;
    private Bundle extras;

    public PortraitFrameState() {
    }

    public PortraitFrameState(int frameId) {
        this.frameId = frameId;
    }

    public int getFrameId() {
        return frameId;
    }

    public StockInfo getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
