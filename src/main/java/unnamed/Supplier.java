package unnamed;

/**
 * 赋值型函数式接口
 */
public interface Supplier<T> {

    /**
     * 执行函数
     */
    T get();
}
