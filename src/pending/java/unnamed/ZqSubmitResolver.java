/*
 * Builds and sends the zq submission when a completer is attached. It walks zqList once,
 * collecting each item's name, code, wtbh and zq date plus a running priority into
 * comma-terminated strings. These go into request fields, and a ZqListener is registered whose id
 * goes out with the request. Cancelling the future then removes that listener.
 */
package unnamed;

import kotlin.Unit;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.DirectExecutor;

import com.evtanix.component.base.connection.RequestParam;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt__StringsKt;
import org.jetbrains.annotations.NotNull;

public final class ZqSubmitResolver<T> implements CallbackToFutureAdapter.Resolver<ApiResult<String>> {
    public final boolean isRzrq;
    public final List zqList;

    public void resolve(@NotNull CallbackToFutureAdapter.Completer<ApiResult<String>> completer) {
        Intrinsics.checkNotNullParameter(completer, "it");
        StringBuffer reqName = new StringBuffer("");
        StringBuffer reqCode = new StringBuffer("");
        StringBuffer reqPriority = new StringBuffer("");
        StringBuffer reqWtbh = new StringBuffer("");
        StringBuffer zqDate = new StringBuffer("");
        // With an empty zqList the loop adds nothing, and every joined field is built from an
        // empty string, yet the request is still sent.
        Iterator iterator = this.zqList.iterator();
        // Priorities start at 10 and rise by one per item in list order, so three items give
        // "10,11,12," before J5 is applied.
        int priority = 10;
        while (iterator.hasNext()) {
            ZqItem zqItem = (ZqItem)iterator.next();
            reqName.append(zqItem.getName());
            reqName.append(",");
            reqCode.append(zqItem.getCode());
            reqCode.append(",");
            reqPriority.append(priority);
            reqPriority.append(",");
            reqWtbh.append(zqItem.getWtbh());
            reqWtbh.append(",");
            zqDate.append(zqItem.getZqDate());
            zqDate.append(",");
            ++priority;
        }
        // Each joined string is passed through J5 with ',' before going into fields 2012 to 2015.
        // Field 2016 is added only when isRzrq, while 2017 and 2018 are always set.
        RequestParam requestParam = TradeConnection.Companion.newRequestParam().put(2012, StringsKt__StringsKt.J5(reqCode.toString(), ',')).put(2013, StringsKt__StringsKt.J5(reqName.toString(), ',')).put(2014, StringsKt__StringsKt.J5(reqPriority.toString(), ',')).put(2015, StringsKt__StringsKt.J5(reqWtbh.toString(), ','));
        if (this.isRzrq) {
            requestParam.put(2016, "rzrq");
        }
        requestParam.put(2017, StringsKt__StringsKt.J5(zqDate.toString(), ','));
        requestParam.put(2018, "jksz");
        int listenerId = TradeConnection.Companion.getListenerQueue().register(new ZqListener(completer));
        TradeConnection.Companion.newRequestBuilder().build().setFrameId(2633).setPageId(20439).setParam(requestParam.build()).setListenerId(listenerId).setEnabled(true).request();
        completer.addCancellationListener(new ZqCancelTask(listenerId), DirectExecutor.INSTANCE);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.resolve(completer);
        return Unit.INSTANCE;
    }

    public ZqSubmitResolver(List zqList, boolean isRzrq) {
        this.zqList = zqList;
        this.isRzrq = isRzrq;
    }
}
