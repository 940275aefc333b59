/*
 * Functional interface that combines two int operands into one int.
 */
package unnamed;

@FunctionalInterface
public interface IntBinaryOperator {
    int apply(int a, int b);
}
