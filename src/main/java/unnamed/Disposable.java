package unnamed;

public interface Disposable extends BaseCloseable {
}
