package unnamed;

/**
 * Maps a double value to an int.
 */
public interface DoubleToIntMapper {
    /**
     * Maps a double value to an int.
     *
     * @param v the double value to map
     * @return the mapped int value
     */
    int toInt(double v);
}
