/*
 * A serializable holder with public mutable fields and no checks on their values.
 */
package unnamed;

import java.io.Serializable;

/** The page of a paged answer: its number, its size and the total count of items. */
public class PageInfo implements Serializable {
    public int page;
    public int size;
    public int total;
}
