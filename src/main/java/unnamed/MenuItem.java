/*
 * Parses a colon-separated menu entry once, at construction, and then serves its title and its
 * numeric fields by index.
 */
package unnamed;

/**
 * One entry of a menu page's string-array menu: the entry's fields split by ':' ("title:frameId"
 * or "title:frameId:subId"). Field 0 is the shown title; the others are read as numbers.
 */
public class MenuItem {
    private final String[] fields;

    public MenuItem(String entry) {
        // String.split drops trailing empty fields, so "Quotes:" keeps one field and getInt(1, -1)
        // gives -1; a null entry throws here.
        this.fields = entry.split(":");
    }

    public String getTitle() {
        return fields[0];
    }

    /** The field at index as a number, or defaultValue when the entry has no such field or it is no number. */
    public int getInt(int index, int defaultValue) {
        if (index < 0 || index >= fields.length) {
            return defaultValue;
        }
        try {
            // Spaces around a field are trimmed, so "Quotes: 2201" gives 2201 at index 1;
            // "Quotes:abc" gives the default.
            return Integer.parseInt(fields[index].trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
