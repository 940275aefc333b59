/*
 * Wraps one arbitrary object, possibly null, as a log-in message; the private constructor leaves
 * build as the only way to make one.
 */
package unnamed;

/** What a {@link TradeLoginDispatcher} message carries about a trade log-in: the object it concerns, if any. */
public class TradeLoginMessage {
    private final Object payload;

    private TradeLoginMessage(Object payload) {
        this.payload = payload;
    }

    public static TradeLoginMessage build(Object payload) {
        return new TradeLoginMessage(payload);
    }
}
