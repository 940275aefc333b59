/*
 * Parses frame-table XML from the app's assets into two id-keyed tables, frame entries and menus,
 * and answers lookups on them. The constructor queues the default file, and load reads every
 * queued file in order and then marks the table ready. addResourceFiles queues more names and,
 * once the table is ready, reads them at once. Each file adds to the same tables, so a later file
 * can replace a frame entry or append children to an existing menu. Loading and adding are
 * synchronized with each other, but the lookups are not.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The frame table that HXUIManager loads: XML files in assets (by default {@link #DEFAULT_FILE}).
 * <pre>
 * &lt;hxui&gt;
 *   &lt;stack id="1"&gt;                                   bottom-bar tabs, in order
 *     &lt;tab id="0" frame="2001" title="首页"/&gt;
 *   &lt;/stack&gt;
 *   &lt;frame id="2001" layout="page_x" title="..."/&gt;    one line per frame
 *   &lt;frame id="2602" class="a.b.SomeController" tab="2" needBackToSpecialPage="true"/&gt;
 * &lt;/hxui&gt;
 * </pre>
 * A frame names its page by "layout" (a layout resource whose views are the page's components)
 * or "class" (an HXUIController subclass that makes its own view); "tab" pins it to a tab of the
 * first stack; "mode"=1 makes it a dialog; every other attribute is a flag read through
 * {@link PageContext}. Later files add frames and menus to the same table.
 */
public class EqMenuRoot {
    public static final String DEFAULT_FILE = "hxui/frames.xml";
    private static final String TAG = "EqMenuRoot";

    private final Context context;
    private final List<String> files = new ArrayList<>();
    /**
     * Keyed by frame id; a later frame element with the same id replaces the entry.
     */
    private final SparseArray<PageContext> frames = new SparseArray<>();
    private final SparseArray<EqMenu> menus = new SparseArray<>();
    /**
     * Stays -1 until the first stack element is read and is set only once, so a stack in a later
     * file never becomes the main stack.
     */
    private int firstStackId = -1;
    /**
     * Volatile so that isReady on another thread sees what load set.
     */
    private volatile boolean ready;

    public EqMenuRoot(Context context) {
        // The application context is kept when there is one, so the table does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        files.add(DEFAULT_FILE);
    }

    /** Reads every file added so far. */
    public synchronized void load() {
        for (String file : files) {
            loadFile(file);
        }
        // Set after every file was tried, even when one of them failed to parse.
        ready = true;
    }

    public synchronized void addResourceFiles(String... names) {
        if (names == null) {
            return;
        }
        for (String name : names) {
            // Null and already queued names are skipped, so the same file is never queued twice.
            if (name != null && !files.contains(name)) {
                files.add(name);
                // After load has run, the file is read here right away, so its frames can be used
                // without another load call.
                if (ready) {
                    loadFile(name);
                }
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** The stack (tab set) with this id, or null. */
    public EqMenu getStackNode(int id) {
        return menus.get(id);
    }

    public EqMenu getMenu(int id) {
        return menus.get(id);
    }

    /** The first stack declared: the bottom-bar tabs. */
    public EqMenu getMainStack() {
        return firstStackId == -1 ? null : menus.get(firstStackId);
    }

    public int getMainStackId() {
        return firstStackId;
    }

    /** The frame's entry; a frame missing from the table gets an empty entry (no flags, empty page). */
    public PageContext getFrameConfig(int frameId) {
        PageContext config = frames.get(frameId);
        // The empty entry is made fresh on each call and never stored, so hasFrame still reports
        // the frame as missing.
        return config != null ? config : new PageContext(frameId);
    }

    /** The entry of the frame shown now. */
    public PageContext getPageInfo() {
        // Goes through getFrameConfig, so an unknown current frame still gives a non-null entry.
        return getFrameConfig(PageUtils.getCurrentFrameId());
    }

    public boolean hasFrame(int frameId) {
        return frames.get(frameId) != null;
    }

    private void loadFile(String file) {
        InputStream in = null;
        try {
            in = context.getAssets().open(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // The menu whose children are being read; null outside any stack or menu element.
            EqMenu currentMenu = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    // The attributes are copied into a map so a frame entry keeps all of them,
                    // including those this parser never reads.
                    Map<String, String> attrs = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    if ("stack".equals(tag) || "menu".equals(tag)) {
                        // A missing or non-numeric id becomes 0, so all such menus share the entry
                        // with id 0.
                        int id = parseInt(attrs.get("id"), 0);
                        // A menu with the same id is reused, which lets a later file append tabs
                        // to it.
                        currentMenu = menus.get(id);
                        if (currentMenu == null) {
                            currentMenu = new EqMenu(id);
                            menus.put(id, currentMenu);
                        }
                        if ("stack".equals(tag) && firstStackId == -1) {
                            firstStackId = id;
                        }
                    } else if (("tab".equals(tag) || "item".equals(tag)) && currentMenu != null) {
                        // Tabs or items outside a stack or menu were already skipped by the
                        // currentMenu check.
                        int frame = parseInt(attrs.get("frame"), 0);
                        // Without an id the node takes its position: the third child with no id
                        // gets 2.
                        EqMenuNode node = new EqMenuNode(parseInt(attrs.get("id"), currentMenu.getChildCount()),
                                frame, attrs.get("title"));
                        // The comma list adds frames that open inside this node; blank,
                        // non-numeric or non-positive items are skipped, so "2601, x,0" adds only
                        // 2601.
                        String extra = attrs.get("frames");
                        if (extra != null) {
                            for (String f : extra.split(",")) {
                                int id = parseInt(f, 0);
                                if (id > 0) {
                                    node.addFrame(id);
                                }
                            }
                        }
                        currentMenu.addChild(node);
                    } else if ("frame".equals(tag)) {
                        int id = parseInt(attrs.get("id"), 0);
                        // Frames without a positive id are dropped.
                        if (id > 0) {
                            frames.put(id, new PageContext(id, attrs));
                            String tab = attrs.get("tab");
                            // The main stack is looked up as it stands at this point, so a tab
                            // attribute only works when the first stack was declared before this
                            // frame.
                            EqMenu stack = getMainStack();
                            if (tab != null && stack != null) {
                                // A tab value that is not a number becomes -1, and that or any
                                // index past the last tab makes getChildAt return null.
                                EqMenuNode node = stack.getChildAt(parseInt(tab, -1));
                                if (node != null) {
                                    node.addFrame(id);
                                }
                            }
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    String tag = parser.getName();
                    if ("stack".equals(tag) || "menu".equals(tag)) {
                        // Clearing the current menu stops later tabs from attaching to the one
                        // just closed.
                        currentMenu = null;
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Any failure ends this file at that point; entries already parsed stay in the tables,
            // and load still reads the other files.
            Logger.error(TAG, "cannot read frame table " + file + ": " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The value is trimmed first, so " 12 " parses as 12; null or text that is not an int gives
     * the default.
     */
    private static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
