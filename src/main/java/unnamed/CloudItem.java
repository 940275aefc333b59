/*
 * Holds one result item's content text; the public field stays null until it is set.
 */
package unnamed;

/** One item of the cloud store's answer: its content text. */
public class CloudItem {
    public String content;
}
