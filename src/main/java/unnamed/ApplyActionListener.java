/*
 * Callbacks for a stock entry being selected or applied, and for result Intent data.
 */
package unnamed;

import android.content.Intent;

import com.evtanix.android.weituo.apply.mode.ApplyStockInfo;

public interface ApplyActionListener {

    void onStockApplied(ApplyStockInfo info);

    void onStockSelected(ApplyStockInfo info);

    void onIntentResult(Intent data);
}
