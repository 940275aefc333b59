/*
 * Mutable holder for an entry with a title, label, code, name, position, size and total, read and
 * written only through plain getters and setters.
 */
package unnamed;

public class QueryRecord {
    private String title;
    private String label;
    private String code;
    private String name;
    /**
     * Starts at -1 rather than 0 until setPosition runs; size and total start at 0 and the strings
     * at null.
     */
    private int position = -1;
    private int size;
    private int total;

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }
}
