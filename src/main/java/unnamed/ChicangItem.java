/*
 * An immutable name-and-code pair; both fields are set once in the constructor.
 */
package unnamed;

/** A holding as the sell page's search panel lists it: name and code. */
public class ChicangItem {
    public final String name;
    public final String code;

    public ChicangItem(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
