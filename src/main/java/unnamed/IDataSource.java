/*
 * Contract for asynchronous data calls covering prompts, prompt flows, statement registration,
 * risk-level matching and protocol download. Each call returns a Future of an ApiResult, while the
 * account lookup returns its result directly. A nested helper fills in the default timeout for the
 * list form of registerStatement.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Future;

import com.evtanix.component.wt.appropriate.core.PromptModel;
import com.evtanix.component.wt.appropriate.core.PromptStatement;
import com.evtanix.component.wt.appropriate.core.RegisterStatementResult;
import com.evtanix.component.wt.appropriate.core.RiskLevelMatchResult;
import com.evtanix.component.wt.appropriate.core.TradeInfo;

public interface IDataSource {

    AccountInfo getAccountInfo();

    Future<ApiResult<PromptModel>> queryPrompt(String flowName, TradeInfo tradeInfo);

    Future<ApiResult<List<String>>> queryPromptFlow(TradeInfo tradeInfo);

    Future<ApiResult<RegisterStatementResult>> registerStatement(TradeInfo tradeInfo, PromptStatement statement);

    Future<ApiResult<List<RegisterStatementResult>>> registerStatementBulk(List<TradeInfo> tradeInfoList, PromptStatement statement);

    Future<ApiResult<List<RiskLevelMatchResult>>> queryRiskLevelMatchResult(List<TradeInfo> tradeInfoList);

    Future<ApiResult<List<RegisterStatementResult>>> registerStatement(TradeInfo tradeInfo, List<PromptStatement> statementList, long perTimeout);

    Future<ApiResult<byte[]>> downloadProtocol(String protocolName);

    /**
     * Holds the static default-argument bridge for registerStatement.
     */
    final class DefaultImpls {
        // perTimeout falls back to 10 when bit 4 of mask is set
        public static Future registerStatement$default(IDataSource dataSource, TradeInfo tradeInfo, List list, long perTimeout, int mask, Object superCall) {
            // Any non-null superCall is rejected, so the bridge serves only direct calls.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerStatement");
            }
            // For example, mask 4 with perTimeout 0 calls with 10, while mask 0 passes perTimeout
            // through unchanged.
            return dataSource.registerStatement(tradeInfo, list, (mask & 4) != 0 ? 10L : perTimeout);
        }
    }
}
