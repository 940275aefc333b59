/*
 * Plain mutable holder of a title and an array of values; the setters store the given references
 * and the getters return them unchanged.
 */
package unnamed;

public class TextConfig {
    private String title;
    private String[] values;

    public String getTitle() {
        return title;
    }

    public String[] getValues() {
        return values;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValues(String[] values) {
        this.values = values;
    }
}
