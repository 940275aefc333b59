package unnamed;

/**
 * Plain holder for one channel entry with title, subtitle, tag, level and type.
 */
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

    public void setTag(String str) {
        tag = str;
    }

    public void setLevel(int i) {
        level = i;
    }

    public void setSubtitle(String str) {
        subtitle = str;
    }

    public void setTitle(String str) {
        title = str;
    }

    public void setType(int i) {
        type = i;
    }
}
