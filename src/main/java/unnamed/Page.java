package unnamed;

/**
 * A page inside a page queue.
 */
public interface Page {
}
