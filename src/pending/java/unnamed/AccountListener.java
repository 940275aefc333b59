/*
 * Turns a table-struct reply into an AccountInfo2 by parsing it with AccountParser and converting
 * it through AccountInfo2.from, then completes the future with a success passing 0 and that
 * object; other struct types are ignored.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public final class AccountListener implements QueueItem {
    public final CallbackToFutureAdapter.Completer future;

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            AccountInfo2 accountInfo = AccountInfo2.Companion.from(AccountParser.Companion.parse((StuffTableStruct)stuffBaseStruct));
            this.future.set(ApiResult.Companion.successDefaults$default(ApiResult.Companion, 0, null, accountInfo, null, 11, null));
        }
    }

    public AccountListener(CallbackToFutureAdapter.Completer future) {
        this.future = future;
    }
}
