package unnamed;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Async gateway for the prompt, statement, risk-match and protocol calls. Every call returns a
 * Future wrapping a Result, so a caller must both wait on the future and check the Result.
 */
public interface IDataSource {

    AccountInfo getAccountInfo();

    Future<Result<PromptModel>> queryPrompt(String flowName, TradeInfo tradeInfo);

    Future<Result<List<String>>> queryPromptFlow(TradeInfo tradeInfo);

    Future<Result<RegisterStatementResult>> registerStatement(TradeInfo tradeInfo, PromptStatement statement);

    Future<Result<List<RegisterStatementResult>>> registerStatementBulk(List<TradeInfo> tradeInfoList, PromptStatement statement);

    Future<Result<List<RiskLevelMatchResult>>> queryRiskLevelMatchResult(List<TradeInfo> tradeInfoList);

    /**
     * Registers several statements for one trade; perTimeout is passed through unchanged to the
     * implementation.
     */
    Future<Result<List<RegisterStatementResult>>> registerStatement(TradeInfo tradeInfo, List<PromptStatement> statementList, long perTimeout);

    Future<Result<byte[]>> downloadProtocol(String protocolName);

    final class DefaultImpls {
        // perTimeout falls back to 10 when bit 4 of mask is set
        public static Future registerStatement$default(IDataSource dataSource, TradeInfo tradeInfo, List list, long perTimeout, int mask, Object superCall) {
            // A non-null superCall has no way to apply the default here, so it is rejected
            // outright.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerStatement");
            }
            return dataSource.registerStatement(tradeInfo, list, (mask & 4) != 0 ? 10L : perTimeout);
        }
    }
}
