package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 用于计算接下来的元素
 */
public abstract class ComputingIterator<T> implements Iterator<T> {

    // State of the iterator, indicating whether the iterator has a computed value, and whether it is present if so
    public boolean hasNextValue = false;
    /**
     * Set after the first lookahead; from then on next() recomputes eagerly after returning each
     * value.
     */
    public boolean computed = false;
    public T nextValue = null; // the computed next value, null once the iterator is exhausted

    /**
     * Subclasses are required to implement this method, storing the next value in nextValue and hasNextValue on each call.
     */
    public abstract void computeNext();

    /**
     * The first call triggers computeNext once. Later calls just report the cached state.
     */
    @Override
    public boolean hasNext() {
        if (!computed) {
            computeNext();
            computed = true;
        }
        return hasNextValue;
    }

    @Override
    public T next() {
        if (!computed) {
            hasNext();
        }
        if (!hasNextValue) {
            throw new NoSuchElementException();
        }
        T result = nextValue;
        // Computes the following element right away, so hasNextValue always describes the element
        // after the one being returned.
        computeNext();
        if (!hasNextValue) {
            // Drops the reference once exhausted so the last element is not retained.
            nextValue = null;
        }
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
