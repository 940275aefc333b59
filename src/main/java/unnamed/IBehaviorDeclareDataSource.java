/*
 * Declares asynchronous operations for behavior declarations, each returning a Future of
 * ApiResult. They cover a stock name lookup, a pre-submit step and a confirm submit step, the list
 * of declarable business types, and paged declaration records and results between two time
 * strings. DefaultImpls lets callers leave out arguments through a bitmask, filling in null for
 * the market and "0" for the times, the same value as DefaultValue.TIME.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket;
import com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.data.DeclareType;

import java.util.List;
import java.util.concurrent.Future;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IBehaviorDeclareDataSource {

    @NotNull
    Future<ApiResult<String>>
    queryStockName(@NotNull BehaviorCodeInfo behaviorCodeInfo);

    /**
     * Takes every field of a declaration as a separate argument; only info may be null.
     */
    @NotNull
    Future<ApiResult<TextData>>
    preSubmitDeclare(@NotNull String stockCode,
                     @NotNull String tradeNum,
                     @NotNull String behaviorCode,
                     @NotNull BusinessType businessType,
                     @NotNull DeclareType declareType,
                     @NotNull String amount,
                     boolean isSgt,
                     @Nullable BehaviorCodeInfo info);

    /**
     * Takes the whole request as one cached parameter object instead of separate fields.
     */
    @NotNull
    Future<ApiResult<TextData>>
    confirmSubmitDeclare(@NotNull BaseBehaviorDeclareRequestParamCache requestParam);
    /*
        可申报的行为代码列表查询;
     */
    @NotNull
    Future<ApiResult<List<BusinessType>>>
    queryBusinessType(@Nullable HKMarket market);


    /*
        查询行为申报记录；
     */
    @NotNull
    Future<ApiResult<PageModelWithHead<AbstractHkOrderBean,OrderHeadColumns>>>
    queryBehaviorDeclare(@Nullable HKMarket hkMarket,
                         @NotNull String beginTime,
                         @NotNull String endTime);

    /*
    *
    * 申报结果
    * */
    @NotNull
    Future<ApiResult<PageModelWithHead<IConductOrderBean, IHeadBean>>>
    queryBehaviorResultDeclare(@NotNull String beginTime,
                         @NotNull String endTime);


    /*
        Applies default arguments: bit n of the mask selects the default value of parameter n.
     */
    final class DefaultImpls {
        /**
         * Bit 0 sets hkMarket to null, bit 1 sets beginTime to "0" and bit 2 sets endTime to "0".
         * Mask 6 keeps the given market and queries with both times "0". A non-null handler throws
         * before any call.
         */
        public static Future queryBehaviorDeclareDefaults(IBehaviorDeclareDataSource dataSource, HKMarket hkMarket, String beginTime, String endTime, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryBehaviorDeclare");
            }
            if ((mask & 1) != 0) {
                hkMarket = null;
            }
            if ((mask & 2) != 0) {
                beginTime = "0";
            }
            if ((mask & 4) != 0) {
                endTime = "0";
            }
            return dataSource.queryBehaviorDeclare(hkMarket, beginTime, endTime);
        }

        /**
         * Here bits 0 and 1 map to beginTime and endTime, because this method has no market
         * parameter; mask 3 sends "0" for both.
         */
        public static Future queryBehaviorResultDeclareDefaults(IBehaviorDeclareDataSource dataSource, String beginTime, String endTime, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryBehaviorResultDeclare");
            }
            if ((mask & 1) != 0) {
                beginTime = "0";
            }
            if ((mask & 2) != 0) {
                endTime = "0";
            }
            return dataSource.queryBehaviorResultDeclare(beginTime, endTime);
        }

        /**
         * Only bit 0 matters and replaces the market with null; higher bits are ignored.
         */
        public static Future queryBusinessTypeDefaults(IBehaviorDeclareDataSource dataSource, HKMarket hkMarket, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryBusinessType");
            }
            if ((mask & 1) != 0) {
                hkMarket = null;
            }
            return dataSource.queryBusinessType(hkMarket);
        }
    }

    /**
     * The private constructor leaves INSTANCE as the only object; TIME equals the "0" that the
     * default helpers insert.
     */
    public static final class DefaultValue {
        @NotNull
        public static final String TIME = "0";
        @NotNull
        public static final DefaultValue INSTANCE = new DefaultValue();

        private DefaultValue() {
        }
    }
}
