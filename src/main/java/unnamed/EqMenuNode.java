/*
 * Stores one tab or item of a menu: a fixed id, root frame and title, plus a growing set of frame
 * ids that belong to it. EqMenuRoot fills that set from the "frames" attribute and from frames
 * that name a tab.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One child of a stack or menu in the frame table: for a bottom-bar tab, its id, its root frame,
 * its title and the frames that open inside that tab.
 */
public class EqMenuNode {
    private final int id;
    private final int frameId;
    private final String title;
    /**
     * Insertion order is kept and duplicates are dropped, so a positive root frame stays first.
     */
    private final Set<Integer> frames = new LinkedHashSet<>();

    public EqMenuNode(int id, int frameId, String title) {
        this.id = id;
        this.frameId = frameId;
        this.title = title;
        // A root frame of 0 (no "frame" attribute) or below adds nothing, so the set stays empty
        // until frames are added.
        if (frameId > 0) {
            frames.add(frameId);
        }
    }

    public int getId() {
        return id;
    }

    public int getFrameId() {
        return frameId;
    }

    public String getTitle() {
        return title;
    }

    public void addFrame(int frame) {
        frames.add(frame);
    }

    public boolean containsFrame(int frame) {
        return frames.contains(frame);
    }

    /**
     * The same test as containsFrame.
     */
    public boolean contains(int frame) {
        return frames.contains(frame);
    }

    /**
     * Returns the set itself, so a caller's changes show in this node.
     */
    public Set<Integer> getFrames() {
        return frames;
    }
}
