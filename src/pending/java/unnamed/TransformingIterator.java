package unnamed;

/**
 * 数据转换迭代器
 * 对原始迭代器的数据进行转换处理，返回转换后的数据
 *
 * @param <R> 转换后的数据类型
 */
public class TransformingIterator<R> extends BaseIterator<R> {

    /**
     * 原始迭代器
     */
    private final PrimitiveIterators.OfInt source;
    /**
     * 数据转换器
     */
    private final IndexedValue<? extends R> mapper;

    /**
     * 构造函数
     *
     * @param source 原始迭代器
     * @param mapper 数据转换器
     */
    public TransformingIterator(PrimitiveIterators.OfInt source, IndexedValue<? extends R>
            mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public R computeNext() {
        // Each int from source is passed to mapper as an index; the output is as long as the
        // source.
        return mapper.valueAt(source.nextInt());
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
