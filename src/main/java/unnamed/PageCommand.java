/*
 * An Action2 of the given type whose frame id is always -1.
 */
package unnamed;

/** A command to the page stack rather than a frame: leave the page shown (back). */
public class PageCommand extends Action2 {
    public PageCommand(int type) {
        super(type);
    }

    @Override
    public int getFrameId() {
        return -1;
    }
}
