/*
 * Adds setMiddleTitle, which only forwards to setTitle, so the middle title and the title are one
 * value.
 */
package unnamed;

/** Title-bar settings as the bar-style containers name them; the middle title is the title. */
public class TitleBarStruct extends TitleStruct {

    public TitleBarStruct() {
    }

    public void setMiddleTitle(String title) {
        setTitle(title);
    }
}
