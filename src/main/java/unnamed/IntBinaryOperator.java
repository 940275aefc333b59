package unnamed;

@FunctionalMarker
public interface IntBinaryOperator {
    /**
     * Combines two ints into one int result.
     */
    int apply(int a, int b);
}
