package unnamed;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\n\u0018\u00002\u00020\u0001J\u000f\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0005"},
        d2 = {
                "mz5$a$a",
                "Lmz5;",
                "La85;",
                "a",
                "()V",
                "leakcanary-object-watcher"
        },
        k = 1,
        mv = {1, 4, 0})
public final class BlockWatchTask implements WatchTask {
    public final Function0 block;

    @Override
    public void run() {
        this.block.invoke();
    }

    public BlockWatchTask(Function0 block) {
        this.block = block;
    }
}
