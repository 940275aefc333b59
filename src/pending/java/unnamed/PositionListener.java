/*
 * Converts a table-struct reply into a list of IpoWinningItem, one per row whose code in column
 * 2103 is non-null, with states read from column 3000. It then completes the future with a success
 * holding that list. Other struct types are ignored.
 */
package unnamed;

import kotlin.Unit;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;

public final class PositionListener implements QueueItem {
    public final CallbackToFutureAdapter.Completer future;

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            ArrayList arrayList = new ArrayList();
            StuffTableStruct tableStruct = (StuffTableStruct)stuffBaseStruct;
            String[] codeColumn = tableStruct.getData(2103);
            String[] stateColumn = tableStruct.getData(3000);
            // Without a code column the list stays empty, but a success is still sent.
            if (codeColumn != null) {
                int rowCount = tableStruct.getRow();
                for (int i = 0; i < rowCount; ++i) {
                    String code = codeColumn[i];
                    if (code == null) continue;
                    IpoWinningItem item = new IpoWinningItem(code, null, 2, null);
                    // The state column may be missing or shorter than the row count, and rows past
                    // its end get no setState call; for example, with 3 rows and 2 states, the
                    // third item keeps whatever state it was built with.
                    if (stateColumn != null && stateColumn.length > i) {
                        item.setState(IpoWinningItem.Companion.of(stateColumn[i]));
                    }
                    Unit unit = Unit.INSTANCE;
                    arrayList.add(item);
                }
            }
            this.future.set(ApiResult.Companion.successDefaults$default(ApiResult.Companion, 0, null, arrayList, null, 11, null));
        }
    }

    public PositionListener(CallbackToFutureAdapter.Completer future) {
        this.future = future;
    }
}
