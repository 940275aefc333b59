/*
 * Static helpers in Kotlin extension style, taking the extended object as the first parameter.
 * They wire clicks for the views a constraint Group references, resume a coroutine with a Future's
 * ApiResult, look up a table header by data id, default empty strings, route ApiResult failures
 * into a BaseViewModel message, navigate with a parameter map, and register a connection listener
 * before sending a request on the main thread. No state is shared; only getOrDefault$default calls
 * another helper.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.widget.Group;

import com.evtanix.component.base.concurrent.GlobalExecutor;
import com.evtanix.component.base.mvvm.BaseViewModel;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Map;
import java.util.concurrent.Future;

import kotlin.Result;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;
import kotlin.text.StringsKt__StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 通用扩展函数声明
 */
public final class UiExtensionsKt {
    /**
     * 为约束布局组引用的所有控件设置点击监听
     *
     * @param listener 点击回调
     */
    public static final void addOnClickListener(@NotNull Group group,
                                                @NotNull Function1<? super View, Unit> listener) {
        Intrinsics.checkNotNullParameter(group, "$this$addOnClickListener");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Ids are resolved against the group's root view, so the referenced views can sit anywhere
        // in that hierarchy.
        int[] referencedIds = group.getReferencedIds();
        Intrinsics.checkNotNullExpressionValue(referencedIds, "referencedIds");
        for (int referencedId : referencedIds) {
            View findViewById = group.getRootView().findViewById(referencedId);
            ClickUtils.setClickListener$default(findViewById, 0L, listener, 1, null);
        }
    }

    /**
     * 挂起等待 Future 的结果，异常时转换为失败结果
     */
    @Nullable
    public static final <T> Object awaitFutureResult(@NotNull Future<ApiResult<T>> receiver, @NotNull Continuation<? super ApiResult<T>> continuation) {
        // Wraps the intercepted continuation so that cancelling the coroutine also cancels the
        // future, via cancelFutureOnCancellation.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(IntrinsicsKt__IntrinsicsJvmKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        FutureCancellation.cancelFutureOnCancellation(cancellable, receiver);
        try {
            // get() blocks the calling thread until the future finishes; the value is then wrapped
            // in a successful Result and resumed directly.
            Object res = receiver.get();
            Result.Companion companion = Result.Companion;
            Object value = Result.constructor_impl(res);
            cancellable.resumeWith(value);
        } catch (Exception e) {
            // Exceptions become failed ApiResults instead of being thrown: a class name containing
            // FutureGarbageCollectedException maps to code -2 with no message, any other exception
            // to a failure carrying its message.
            String className = e.getClass().getCanonicalName();
            Intrinsics.checkNotNullExpressionValue(className, "e.javaClass.canonicalName");
            if (StringsKt__StringsKt.contains$default(className, "FutureGarbageCollectedException", false, 2, null)) {
                Object obj = ApiResult.Companion.failure$default(ApiResult.Companion, -2, null, null, null, 14, null);
                Result.Companion companion2 = Result.Companion;
                Object value2 = Result.constructor_impl(obj);
                cancellable.resumeWith(value2);
            } else {
                Object obj2 = ApiResult.Companion.failure$default(ApiResult.Companion, 0, e.getMessage(), null, null, 13, null);
                Result.Companion companion3 = Result.Companion;
                Object value3 = Result.constructor_impl(obj2);
                cancellable.resumeWith(value3);
            }
        }
        // Both the success and the Exception paths resume before this, so getResult normally
        // returns the value; the suspended marker only triggers the debug probe.
        Object o = cancellable.getResult();
        if (o == CoroutineIntrinsics.getCoroutineSuspended()) {
            CoroutineDebugProbes.probeCoroutineSuspended(continuation);
        }
        return o;
    }

    /**
     * 获取指定数据ID对应的表头
     *
     * @param dataId 数据ID
     */
    @Nullable
    public static final String getTableHeadByDataId(@NotNull StuffTableStruct receiver, int dataId) {
        // Returns null when either array is missing or dataId is absent.
        Intrinsics.checkNotNullParameter(receiver, "$this$getTableHeadByDataId");
        int[] ids = receiver.getTableHeadId();
        String value = null;
        if (ids == null) {
            return value;
        }
        String[] heads = receiver.getTableHead();
        if (heads == null) {
            return value;
        }
        // Linear search for the first position holding dataId; that position then indexes heads,
        // so the two arrays are read as parallel. Example: ids {10,20,30} and dataId 20 give index
        // 1 and heads[1].
        int index = 0;
        int length = ids.length;
        while (true) {
            if (index >= length) {
                index = -1;
                break;
            }
            if (ids[index] == dataId) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return value;
        }
        return heads[index];
    }

    @NotNull
    public static final String getOrDefault(@Nullable String receiver, @NotNull String defaultValue) {
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        // TextUtils.isEmpty covers both null and "", so either yields the default; a
        // whitespace-only string is returned as is.
        String str = TextUtils.isEmpty(receiver) ? defaultValue : receiver;
        return str;
    }

    /**
     * 默认值缺省为 "--"
     */
    public static String getOrDefault$default(String receiver, String defaultStr, int mask, Object marker) {
        // The lowest mask bit means the caller omitted defaultStr: mask 1 replaces it with "--",
        // mask 0 keeps defaultStr.
        String defaultValue = defaultStr;
        if (0 != (mask & 1)) {
            defaultValue = "--";
        }
        return UiExtensionsKt.getOrDefault(receiver, defaultValue);
    }

    /**
     * 成功时回调 onSuccess，失败时将错误信息设置到 ViewModel 的消息中
     */
    public static final <T> void handleResult(@NotNull BaseViewModel baseViewModel, @NotNull ApiResult<T> result,
                                              @NotNull Function1<? super ApiResult<T>, Unit> onSuccess) {
        Intrinsics.checkNotNullParameter(baseViewModel, "$this$handleResult");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");

        // Success invokes onSuccess with the whole result; failure sends TextData to the view
        // model instead, and onSuccess is not called.
        if (result.isSuccess()) {
            onSuccess.invoke(result);
        } else {
            TextData.Companion companion = TextData.Companion;
            TextData.Builder builder = new TextData.Builder();
            String title = result.getTitle();
            boolean blank = false;
            // A null or blank title is left off, so the message shows without a title.
            if (title == null || StringChecks.isBlank(title)) {
                blank = true;
            }
            if (!blank) {
                builder.title(title);
            }
            builder.message(result.getMessage());
            Unit unit = Unit.INSTANCE;
            baseViewModel.setMessage(builder.build());
        }

    }

    /**
     * 携带参数跳转到指定页面
     */
    public static final void navigateWithParam(@NotNull HXUIController $this$navigateWithParam, int frameId,
                                               @NotNull Map<String, ? extends Object> params) {
        Intrinsics.checkNotNullParameter($this$navigateWithParam, "$this$navigateWithParam");
        Intrinsics.checkNotNullParameter(params, "params");

        // Every map entry is copied into the ParamStore; an empty map still navigates, with an
        // empty store.
        FrameIntent frameIntent = new FrameIntent(frameId);
        ParamStore paramStore = new ParamStore();
        for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
            paramStore.putObject(entry.getKey(), entry.getValue());
        }
        Unit unit = Unit.INSTANCE;
        frameIntent.setParams(paramStore);
        $this$navigateWithParam.navigate(frameIntent);
    }

    /**
     * 请求并传入回调
     */
    public static final void request(@NotNull final ConnectionRequest request,
                                     @NotNull CallbackToFutureAdapter.Completer<?> completer, @Nullable final Function1<? super StuffBaseStruct, Unit> handler) {
        Intrinsics.checkNotNullParameter(request, "$this$request");
        Intrinsics.checkNotNullParameter(completer, "completer");
        // The listener is registered first so its id can be bound to the request; with a null
        // handler, replies are still received but dropped.
        final int listenerId = ConnectionHelper.Companion.getInstance().register(new QueueItem() {
            @Override
            public final void receive(StuffBaseStruct it) {
                Function1 callback = handler;
                if (callback != null) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    callback.invoke(it);
                }
            }
        });
        Runnable clearCallbackTask = new Runnable() {
            @Override
            public final void run() {
                ConnectionHelper.Companion.getInstance().remove(listenerId);
            }
        };
        // Cancelling the completer removes the listener on the main executor.
        completer.addCancellationListener(clearCallbackTask, GlobalExecutor.Companion.getMainExecutor());
        // bindListener and request run on the main thread, directly when already there and
        // otherwise posted to the main executor, always binding before sending.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            request.bindListener(listenerId);
            request.request();
        } else {
            GlobalExecutor.Companion.getMainExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    request.bindListener(listenerId);
                    request.request();
                }
            });
        }
    }

}
