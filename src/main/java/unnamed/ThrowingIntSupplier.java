/*
 * Int supplier whose getAsInt may throw the exception type E.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingIntSupplier<E extends Throwable> {

  int getAsInt() throws E;

}
