/*
 * A single shared instance makes a new TitleStruct on each call. Only leftType decides anything: 0
 * shows the back button, and createTitleStruct(1, 0) gives a bar without one.
 */
package unnamed;

/**
 * Makes the title bars of pages. createTitleStruct(0, 0) is the plain bar: back button on the
 * left, nothing on the right, the page sets its title.
 */
public final class TitleStructFactory {
    private static final TitleStructFactory INSTANCE = new TitleStructFactory();

    private TitleStructFactory() {
    }

    public static TitleStructFactory getInstance() {
        return INSTANCE;
    }

    /** leftType / rightType 0: the default back button, no right view. */
    public TitleStruct createTitleStruct(int leftType, int rightType) {
        TitleStruct struct = new TitleStruct();
        // Any leftType other than 0 hides the back button.
        struct.setBackVisible(leftType == 0);
        return struct;
    }
}
