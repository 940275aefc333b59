/*
 * Holds a business type's name and code and turns null into an empty string, so neither getter
 * ever returns null. Rows without a type share one empty instance, reached through the static
 * Companion field.
 */
package unnamed;

/**
 * Business type of a Hong Kong Stock Connect statement/delivery row: its name and server code.
 * Rows that carry none use the empty type.
 */
public class TransactionBusinessType {

    public static final Companion Companion = new Companion();

    private static final TransactionBusinessType EMPTY = new TransactionBusinessType("", "");

    private final String name;
    private final String code;

    public TransactionBusinessType(String name, String code) {
        this.name = name == null ? "" : name;
        this.code = code == null ? "" : code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * All three getters return the same EMPTY instance, so comparing by identity with any of
         * them works.
         */
        public TransactionBusinessType getEmpty() {
            return EMPTY;
        }

        public TransactionBusinessType getInstance() {
            return EMPTY;
        }

        public TransactionBusinessType getDefault() {
            return EMPTY;
        }
    }
}
