/*
 * A list of disclosure strings that callers fill directly; the field cannot be reassigned, but its
 * contents can change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A stock's disclosures (announcements) over a span of K-line dates. */
public class DisclosureData {
    public final List<String> items = new ArrayList<>();

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
