/*
 * An immutable wrapper around one int, fixed when it is made and read through getValue.
 */
package unnamed;

/**
 * An int value the runtime state holds for the user-behaviour tracking
 * (RuntimeDataManager.getRuntimeValue).
 */
public class RuntimeValue {
    private final int value;

    public RuntimeValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
