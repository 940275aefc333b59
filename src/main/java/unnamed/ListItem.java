package unnamed;

/** A row of the new-issue purchase list: a share or bond to subscribe, or the list's risk tip. */
public interface ListItem {
}
