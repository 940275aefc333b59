package unnamed;

/**
 * Supplies an untyped value and narrows BaseSupplier to Object.
 */
public interface ValueSupplier extends BaseSupplier<Object> {
    /**
     * 获取值
     * @return 值
     */
    Object getValue();
}
