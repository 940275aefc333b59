/*
 * Wraps a Kotlin DoubleIterator so that it yields only values the predicate accepts, with one
 * value of lookahead. hasNext pulls source values until one matches, and nextDouble hands that
 * match out and clears the lookahead.
 */
package unnamed;

import java.util.function.DoublePredicate;
import kotlin.collections.DoubleIterator;

import java.util.NoSuchElementException;

public class FilteringDoubleIterator extends DoubleIterator {
    private final DoubleIterator source;
    private final DoublePredicate predicate;
    private double nextValue;
    /**
     * True while nextValue and hasMatch hold an unconsumed lookahead, so repeated hasNext calls
     * skip nothing. For source 1, -2, 3 and x > 0, hasNext finds 1 and next returns it; the
     * following hasNext skips -2 and holds 3.
     */
    private boolean primed;
    private boolean hasMatch;

    public FilteringDoubleIterator(DoubleIterator source, DoublePredicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    private void advanceToMatch() {
        while (source.hasNext()) {
            nextValue = source.nextDouble();
            if (predicate.test(nextValue)) {
                hasMatch = true;
                return;
            }
        }
        hasMatch = false;
    }

    @Override
    public double nextDouble() {
        if (!primed) {
            hasMatch = hasNext();
        }
        if (!hasMatch) {
            throw new NoSuchElementException();
        }
        primed = false;
        return nextValue;
    }

    @Override
    public boolean hasNext() {
        if (!primed) {
            advanceToMatch();
            primed = true;
        }
        return hasMatch;
    }
}
