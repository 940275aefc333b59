/*
 * Wraps an IDataSource so that its Future-returning calls can be awaited from Kotlin coroutines.
 * Each suspending method passes the Future and the caller's Continuation to awaitFutureResult,
 * while getAccountInfo reads through directly. A static bridge supplies the default perTimeout for
 * registerStatement.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppropriateRepository {

    @NotNull
    private final IDataSource dataSource;

    public AppropriateRepository(@NotNull IDataSource dataSource) {
        this.dataSource = dataSource;
    }

    // perTimeout falls back to 10 when bit 4 of mask is set
    public static Object registerStatement$default(AppropriateRepository repository, TradeInfo tradeInfo, List list, long perTimeout, Continuation continuation, int mask, Object marker) {
        // With mask 4 the perTimeout argument is replaced by 10, for example 500 becomes 10;
        // marker is ignored.
        return repository.registerStatement(tradeInfo, list, (mask & 4) != 0 ? 10L : perTimeout, continuation);
    }

    @Nullable
    public final Object downloadProtocol(@NotNull String protocolName, @NotNull Continuation<? super Result<byte[]>> continuation) {
        return UiExtensionsKt.awaitFutureResult(dataSource.downloadProtocol(protocolName), continuation);
    }

    @NotNull
    public final AccountInfo getAccountInfo() {
        return dataSource.getAccountInfo();
    }

    @Nullable
    public final Object registerStatement(@NotNull TradeInfo tradeInfo, @NotNull List<PromptStatement> statementList, long perTimeout, @NotNull Continuation<? super Result<List<RegisterStatementResult>>> continuation) {
        return UiExtensionsKt.awaitFutureResult(dataSource.registerStatement(tradeInfo, statementList, perTimeout), continuation);
    }
}
