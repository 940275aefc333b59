package unnamed;

/** The null checks that code compiled from Kotlin calls, under the short names that it uses. */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }

    /** Short name of {@link #checkNotNull(Object)}. */
    public static void m(Object object) {
        checkNotNull(object);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Short name of {@link #checkNotNullExpressionValue(Object, String)}. */
    public static void o(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Short name of {@link #checkNotNullParameter(Object, String)}. */
    public static void p(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    /** Short name of {@link #checkParameterIsNotNull(Object, String)}. */
    public static void q(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    /** Short name of {@link #throwUninitializedPropertyAccessException(String)}. */
    public static void S(String name) {
        throwUninitializedPropertyAccessException(name);
    }

    /** Marks a reified type parameter in inlined code; never reached at run time. */
    public static void y(int id, String typeParameter) {
        throw new UnsupportedOperationException("This function has a reified type parameter " + typeParameter);
    }
}
