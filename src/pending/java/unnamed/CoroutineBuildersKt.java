/*
 * Exposes static coroutine builders that each pass their arguments unchanged to CoroutineBuilders
 * or RunBlockingBuilders and return that call's result. No fields are kept, so the methods share
 * no state and need no call order. Each $default variant hands mask and marker on untouched, so
 * the target method decides which defaults apply.
 */
package unnamed;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        d1 = {"kotlinx/coroutines/BuildersKt__BuildersKt", "kotlinx/coroutines/BuildersKt__Builders_commonKt"},
        k = 4,
        mv = {1, 5, 1},
        xi = 48
)
public final class CoroutineBuildersKt {

    // Returns the CoroutineJob that CoroutineBuilders.launch builds from scope, context, start and
    // block, in that order.
    @NotNull
    public static final <T> CoroutineJob<T> async(@NotNull CoroutineScopeHolder scope, @NotNull CoroutineContext context, @NotNull CoroutineStart start, @NotNull CoroutineBlock<? super CoroutineScopeHolder, ? super Continuation<? super T>, ? extends Object> block) {
        return CoroutineBuilders.launch(scope, context, start, block);
    }

    // Kotlin default-argument bridge: bit i of mask set means parameter i was omitted and takes
    // its default. marker is not used.
    public static CoroutineJob async$default(CoroutineScopeHolder scope, CoroutineContext context, CoroutineStart start, CoroutineBlock block, int mask, Object marker) {
        return CoroutineBuilders.launch(scope, context, start, block, mask, marker);
    }

    // Runs block through CoroutineBuilders.withDispatcher with the caller's continuation. The
    // result is a nullable Object because a continuation-passing call may return either the
    // block's value or a suspended state.
    @Nullable
    public static final <T> Object awaitReuseable(@NotNull CoroutineDispatcher dispatcher, @NotNull CoroutineBlock<? super CoroutineScopeHolder, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        return CoroutineBuilders.withDispatcher(dispatcher, block, continuation);
    }

    // Delegates to CoroutineBuilders.async and returns its CoroutineDeferred, not a CoroutineJob.
    @NotNull
    public static final CoroutineDeferred launch(@NotNull CoroutineScopeHolder scope, @NotNull CoroutineContext context, @NotNull CoroutineStart start, @NotNull CoroutineBlock<? super CoroutineScopeHolder, ? super Continuation<? super Unit>, ? extends Object> block) {
        return CoroutineBuilders.async(scope, context, start, block);
    }

    // Same mask and marker handling as async$default, but it reaches the async builder.
    public static CoroutineDeferred launch$default(CoroutineScopeHolder scope, CoroutineContext context, CoroutineStart start, CoroutineBlock block, int mask, Object marker) {
        return CoroutineBuilders.async(scope, context, start, block, mask, marker);
    }

    // Blocks the calling thread until block finishes. It may throw InterruptedException if that
    // thread is interrupted.
    public static final <T> T runBlocking(@NotNull CoroutineContext context, @NotNull CoroutineBlock<? super CoroutineScopeHolder, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
        return RunBlockingBuilders.runBlocking(context, block);
    }

    // The raw Object return matches the generic T of runBlocking.
    public static Object runBlocking$default(CoroutineContext context, CoroutineBlock block, int mask, Object marker) throws InterruptedException {
        return RunBlockingBuilders.runBlocking(context, block, mask, marker);
    }

    // Unlike runBlocking, this does not block a thread. It forwards to
    // CoroutineBuilders.withContext with the given continuation.
    @Nullable
    public static final <T> Object runBlockingReuseable(@NotNull CoroutineContext context, @NotNull CoroutineBlock<? super CoroutineScopeHolder, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        return CoroutineBuilders.withContext(context, block, continuation);
    }
}
