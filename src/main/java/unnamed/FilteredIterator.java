/*
 * Wraps another iterator and yields only the elements that the condition accepts, looking ahead
 * one element at a time. hasNext pulls from the wrapped iterator until a match is found and caches
 * it. next hands out that cached element and clears the look-ahead flag, so the following hasNext
 * searches again. Rejected elements are consumed from the wrapped iterator and are never returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 过滤后的迭代器
 *
 * @param <T> 元素类型
 */
public class FilteredIterator<T> implements Iterator<T> {

    /**
     * 是否已查找过下一个符合条件的元素
     */
    private boolean iterated;

    /**
     * 当前元素
     */
    private T currentElement;
    private boolean available;
    private final Iterator<? extends T> parent;
    private final Condition<? super T> criteria;

    /**
     * 构造函数
     *
     * @param iterator 迭代器
     * @param criteria 过滤条件
     */
    public FilteredIterator(Iterator<? extends T> iterator, Condition<? super T> criteria) {
        parent = iterator;
        this.criteria = criteria;
    }

    /**
     * 移动到下一个符合条件的元素
     */
    private void moveToNextMatch() {
        while (parent.hasNext()) {
            currentElement = parent.next();
            if (criteria.test(currentElement)) {
                available = true;
                return;
            }
        }
        available = false;
    }

    /**
     * 是否有下一个元素
     *
     * @return 是否有下一个元素
     */
    @Override
    public boolean hasNext() {
        if (!iterated) {
            moveToNextMatch();
            iterated = true;
        }
        return available;
    }

    /**
     * 获取下一个元素
     *
     * @return 下一个元素
     */
    @Override
    public T next() {
        if (!iterated) {
            available = hasNext();
        }
        if (!available) {
            throw new NoSuchElementException();
        }
        // Clearing the flag makes the next hasNext call advance; without it the same cached
        // element would be returned on every call.
        iterated = false;
        return currentElement;
    }

    /**
     * 不支持移除元素
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
