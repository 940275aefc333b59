/*
 * Callback that receives a list of stock info items.
 */
package unnamed;

import com.evtanix.android.component.yidong.YidongStockInfo;

import java.util.ArrayList;

public interface ZdfDataListener {
    public void onZDFDataRecived(ArrayList<YidongStockInfo> list);
}
