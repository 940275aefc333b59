/*
 * Extends BaseListener without adding any methods of its own.
 */
package unnamed;

public interface StuffBaseListener extends BaseListener {
}
