/*
 * Produces a running fold of a long iterator. The first value is the given initial value, and each
 * later value combines the previous result with the next source value through the LongCombiner.
 * The lookahead fields inherited from the base class hold the state that advance fills in.
 */
package unnamed;

/**
 * 累积迭代器
 * 对原始迭代器的数据进行累积处理，通过累积器计算累积值
 */
public class AccumulatingIterator extends LookaheadIterators.OfLong {

    /**
     * 原始迭代器
     */
    private final PrimitiveIterators.OfLong sourceIterator;
    /**
     * 初始值
     */
    private final long initialValue;
    /**
     * 累积计算器
     */
    private final LongCombiner accumulator;

    /**
     * 构造函数
     *
     * @param sourceIterator 原始迭代器
     * @param initialValue    初始值
     * @param accumulator     累积计算器
     */
    public AccumulatingIterator(PrimitiveIterators.OfLong sourceIterator, long
            initialValue, LongCombiner accumulator) {
        this.sourceIterator = sourceIterator;
        this.initialValue = initialValue;
        this.accumulator = accumulator;
    }

    @Override
    public void advance() {
        // Before initialization the source is not read. With initial 0, an adding combiner and
        // source 1, 2, 3, the values come out as 0, 1, 3, 6.
        if (!initialized) {
            hasNextValue = true;
            nextValue = initialValue;
        } else {
            hasNextValue = sourceIterator.hasNext();
            if (hasNextValue) {
                long value = sourceIterator.next();
                nextValue = accumulator.combine(nextValue, value);
            }
        }
    }
}
