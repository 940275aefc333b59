/*
 * Completes a future from a text-struct reply: id 3004 gives a success and any other id a failure,
 * while other struct types are ignored and the future stays unfinished.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

public final class ZqListener implements QueueItem {
    public final CallbackToFutureAdapter.Completer future;

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct)stuffBaseStruct;
            if (textStruct.getId() == 3004) {
                // The success carries 0 in place of the struct id, plus the reply content.
                this.future.set(ApiResult.Companion.successDefaults$default(ApiResult.Companion, 0, textStruct.getContent(), null, null, 13, null));
            } else {
                CallbackToFutureAdapter.Completer completer = this.future;
                ApiResult.ResultFactory resultFactory = ApiResult.Companion;
                int id = textStruct.getId();
                String content = textStruct.getContent();
                // Null content is replaced by an empty string so the failure message is never
                // null.
                completer.set(ApiResult.ResultFactory.failureDefaults$default(resultFactory, id, content == null ? "" : content, null, null, 12, null));
            }
        }
    }

    public ZqListener(CallbackToFutureAdapter.Completer future) {
        this.future = future;
    }
}
