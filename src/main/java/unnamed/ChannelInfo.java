/*
 * Holds one channel's display data as a mutable bean: title, subtitle and tag strings plus integer
 * level and type. Each getter returns what its setter last stored; unset strings read as null and
 * unset ints as 0.
 */
package unnamed;

public class ChannelInfo {
    private int level;
    private String subtitle;
    private String tag;
    private String title;
    private int type;

    public String getTag() {
        return tag;
    }

    public int getLevel() {
        return level;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
