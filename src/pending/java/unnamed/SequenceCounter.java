/*
 * A counter whose value lives in one AtomicLong, starting at zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class SequenceCounter extends CounterBase {
    public final AtomicLong counter = new AtomicLong();
}
