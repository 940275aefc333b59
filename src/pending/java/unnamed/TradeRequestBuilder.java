/*
 * Creates connection requests for numbered business types and sends their dispatch, cancel and
 * complete parameters to connections. Each build method pairs a request kind and mode number with
 * a BizType from a static table. It then hands the builder to the configured interceptor unless
 * bypassInterceptor is set.
 */
package unnamed;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.Objects;

public class TradeRequestBuilder implements RequestFactory {
    /**
     * Filled once by the static block and shared by all instances; capacity 8 covers the five
     * keys.
     */
    private static final SparseArray<BizType> bizTypes = new SparseArray<>(8);

    static {
        initBizTypes();
    }

    private final RequestService appContext;
    private boolean bypassInterceptor;

    public TradeRequestBuilder(@NonNull RequestService appContext) {
        this.appContext = appContext;
    }

    public TradeRequestBuilder(RequestService appContext, boolean bypassInterceptor) {
        this.appContext = appContext;
        this.bypassInterceptor = bypassInterceptor;
    }

    @Override
    public void dispatchCancel(ConnectionRequest request) {
        dispatch(request.getDispatchParams());
    }

    @Override
    public ConnectionRequest buildSpecial() {
        AbstractRequestBuilder builder = new StandardRequest(3, this);
        // Mode 3 is the only builder given a request code (9001), and it dispatches through the
        // AccountBizType at key 3.
        builder.setRequestCode(9001);
        builder.setDispatcher(getType3());
        return applyInterceptor(3, builder, this);
    }

    @Override
    public ConnectionRequest build() {
        AbstractRequestBuilder builder = new StandardRequest(1, this);
        builder.setDispatcher(getType1());
        return applyInterceptor(1, builder, this);
    }

    @Override
    public void cancelRequest(ConnectionRequest request) {
        dispatch(request.getCancelParams());
    }

    @Override
    public void completeRequest(ConnectionRequest request) {
        dispatch(request.getCompleteParams());
    }

    @Override
    public void forceCancel(ConnectionRequest request) {
        request.setForced(true);
        cancelRequest(request);
    }

    private AccountBizType getType3() {
        return (AccountBizType) getBizType(3);
    }

    private BizType getType1() {
        return getBizType(1);
    }

    @Override
    public ConnectionRequest buildMode4() {
        AbstractRequestBuilder builder = new StandardRequest(4, this);
        builder.setDispatcher(getType4());
        return applyInterceptor(4, builder, this);
    }

    @Override
    public ConnectionRequest buildMode5() {
        AbstractRequestBuilder builder = new StandardRequest(5, this);
        // Mode 5 keeps its own mode number but dispatches through key 1, which maps to the same
        // CommonBizType as key 5.
        builder.setDispatcher(getType1());
        return applyInterceptor(5, builder, this);
    }

    @Override
    public ConnectionRequest buildMode2() {
        AbstractRequestBuilder builder = new LinkedRequest(2, this);
        builder.setDispatcher(getType1());
        return applyInterceptor(2, builder, this);
    }

    private SpecialBizType getType4() {
        return (SpecialBizType) getBizType(4);
    }

    private BizType getType5() {
        return getBizType(5);
    }

    private BizType getBizType(int bizType) {
        BizType type = bizTypes.get(bizType);
        // Keys outside 1 to 5, for example 6, get null from the SparseArray and fail here with a
        // NullPointerException carrying this message.
        Objects.requireNonNull(type, "your input biztype is unknown");
        return type;
    }

    private AbstractRequestBuilder applyInterceptor(int bizType, final AbstractRequestBuilder builder, RequestFactory factory) {
        // With bypass set, any configured interceptor is skipped; otherwise a null interceptor
        // also leaves the builder unchanged.
        if (bypassInterceptor) {
            return builder;
        }
        Interceptor interceptor = appContext.getConfig().getInterceptor();
        return interceptor != null ? interceptor.intercept(bizType, builder, factory) : builder;
    }

    private static void initBizTypes() {
        CommonBizType commonBizType = new CommonBizType();
        // One CommonBizType instance backs keys 1, 2 and 5. The casts in getType3 and getType4
        // rely on the subclasses put at keys 3 and 4.
        bizTypes.put(1, commonBizType);
        bizTypes.put(2, commonBizType);
        bizTypes.put(4, new SpecialBizType());
        bizTypes.put(3, new AccountBizType());
        bizTypes.put(5, commonBizType);
    }

    private void dispatch(RequestParams2 requestParams) {
        if (requestParams != null) {
            final MessageFilter filter = appContext.getConfig().getMessageFilter();
            // Parameters are dropped without notice when null, when the filter marks them, or when
            // no connection exists for their key.
            if (filter == null || !filter.isFiltered(requestParams)) {
                final Connection connection = appContext.getConnectionManager(requestParams.getConnectionKey());
                if (connection != null) {
                    connection.handleRequest(requestParams);
                }
            }
        }
    }

}
