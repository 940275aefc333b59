/*
 * Plain mutable holder for an item's name, label, count and level, with a getter and a setter per
 * field and no validation; a new instance starts with null strings and zero numbers.
 */
package unnamed;

public class ItemInfo {
    private String name;
    private String label;
    private int count;
    private int level;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public int getLevel() {
        return level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
