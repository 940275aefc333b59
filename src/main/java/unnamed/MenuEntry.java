/*
 * A MenuItem that adds nothing; its entry is split by the same constructor.
 */
package unnamed;

/** A menu page's entry ({@link MenuItem}) under the name the exchange-fund query menu takes it by. */
public class MenuEntry extends MenuItem {
    public MenuEntry(String entry) {
        super(entry);
    }
}
