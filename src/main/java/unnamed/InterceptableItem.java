/*
 * A QueueItem that also reports whether it is currently intercepted.
 */
package unnamed;

/** A receiver that, while intercepted, lets no designate receiver take its replies first. */
public interface InterceptableItem extends QueueItem {
    boolean isIntercepted();
}
