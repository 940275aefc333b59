/*
 * Adapts an account-info query to a future: resolve registers an AccountListener holding the
 * completer, sends one request tagged with that listener's id, then attaches an AccountCancelTask
 * keyed by the same id. The isXY flag is fixed at construction and affects only the page id.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.DirectExecutor;
import org.jetbrains.annotations.NotNull;

public final class AccountQueryResolver<T> implements CallbackToFutureAdapter.Resolver<ApiResult<AccountInfo2>> {
    public final boolean isXY;

    public void resolve(@NotNull CallbackToFutureAdapter.Completer<ApiResult<AccountInfo2>> completer) {
        Intrinsics.checkNotNullParameter(completer, "it");
        // The same fixed paging params are sent for every account query.
        String param = TradeConnection.Companion.newRequestParam().putInt(36694, 0).putInt(36695, 20).putInt(36020, 1).build();
        // isXY takes priority. Otherwise the feature switch chooses between the two page ids.
        int pageId = this.isXY ? 20035 : (IpoFeatureSwitch.getInstance().enabled ? 20435 : 20436);
        // Registering first yields the id that the request below must carry.
        int listenerId = TradeConnection.Companion.getListenerQueue().register(new AccountListener(completer));
        TradeConnection.Companion.newRequestBuilder().build().setFrameId(2633).setPageId(pageId).setParam(param).setEnabled(true).setListenerId(listenerId).request();
        // DirectExecutor runs the cancel task on whichever thread cancels the future.
        completer.addCancellationListener(new AccountCancelTask(listenerId), DirectExecutor.INSTANCE);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.resolve(completer);
        return Unit.INSTANCE;
    }

    public AccountQueryResolver(boolean isXY) {
        this.isXY = isXY;
    }
}
