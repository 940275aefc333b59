/*
 * An immutable holder: the index is set once by the constructor and only read afterwards.
 */
package unnamed;

/**
 * How a container's page stacks start: the tab shown first.
 */
public class StackParams {
    private final int defaultStackIndex;

    public StackParams(int defaultStackIndex) {
        this.defaultStackIndex = defaultStackIndex;
    }

    public int getDefaultStackIndex() {
        return defaultStackIndex;
    }
}
