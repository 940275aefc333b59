/*
 * An immutable holder for one detail line: a name, a value and a hide-when-empty flag, all fixed
 * when it is made and read through getters.
 */
package unnamed;

/**
 * A line of a fund's details that the redemption page lists under the fund (FundRedemptionPage): its name and
 * value; one marked hide-when-empty is left out while it has no value.
 */
public class RevealField {
    private final String name;
    private final String value;
    private final boolean hideWhenEmpty;

    /**
     * Stores the arguments as given; a null name or value is accepted.
     */
    public RevealField(String name, String value, boolean hideWhenEmpty) {
        this.name = name;
        this.value = value;
        this.hideWhenEmpty = hideWhenEmpty;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isHideWhenEmpty() {
        return hideWhenEmpty;
    }
}
