/*
 * Carries one item with a string array; isValid is true only when the item is non-null and the
 * array holds at least one entry.
 */
package unnamed;

public class ItemsPayload {
    public ItemModels.Item item;
    public String[] items;

    public ItemsPayload(ItemModels.Item item, String[] strArr) {
        this.item = item;
        this.items = strArr;
    }

    public boolean isValid() {
        if (this.item != null) {
            String[] items = this.items;
            if (items != null && items.length > 0) {
                return true;
            }
        }
        return false;
    }
}
