package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\0 \u00052\u00020\u0001:\u0001\u0003J\u000f\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0006"},
        d2 = {"Lmz5;", "", "La85;", "a", "()V", "i4", "leakcanary-object-watcher"},
        k = 1,
        mv = {1, 4, 0}
)
public interface WatchTask {
    static final Companion Companion = WatchTask.Companion.INSTANCE;

    void run();

    @Metadata(bv = {1, 0, 3},
            d1 = "\0\u0018\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\b\u0010\tJ \u0010\u0006\u001a\u00020\u00052\u000e\b\u0004\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H\u0086\n\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\n",
            d2 = {
                    "mz5$a",
                    "",
                    "Lkotlin/Function0;",
                    "La85;",
                    "block",
                    "Lmz5;",
                    "a",
                    "(Ljf5;)Lmz5;",
                    "<init>",
                    "()V",
                    "leakcanary-object-watcher"
            },
            k = 1,
            mv = {1, 4, 0})
    final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        @NotNull
        public final WatchTask create(@NotNull Function0<Unit> block) {
            Intrinsics.checkNotNullParameter(block, "block");
            return new BlockWatchTask(block);
        }
    }
}
