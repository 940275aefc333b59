/*
 * Singleton whose single row list is cleared and refilled by each load. getRows returns that live
 * list, not a copy, so after two loads only the second file's entries remain. Parsing is one pass
 * of the pull parser over the asset stream.
 */
package com.evtanix.optimize;

import android.content.res.AssetManager;

import com.evtanix.plat.android.HexinApplication;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a broker's menu file from the assets (load(name), then getRows()): each element with a title and an
 * id attribute is one entry; getRows() gives the titles as row 0 and the ids as row 1, or no rows when
 * the app ships no such file.
 */
public class ConfigFileReader {
    private static final ConfigFileReader INSTANCE = new ConfigFileReader();

    /**
     * getRows returns this list directly, so a caller's reference shows the change after the next
     * load.
     */
    private final List<List<String>> rows = new ArrayList<>();

    public static ConfigFileReader getInstance() {
        return INSTANCE;
    }

    public void load(String fileName) {
        // Cleared first, so a failed load leaves no rows instead of the previous file's rows.
        rows.clear();
        List<String> titles = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        AssetManager assets = HexinApplication.getInstance().getAssets();
        try (InputStream in = assets.open(fileName)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                // Elements at any depth count. One that lacks either attribute is skipped, which
                // keeps both lists the same length: an element with title A and id 1 followed by
                // one with only title B gives titles [A] and ids [1].
                if (e == XmlPullParser.START_TAG && parser.getAttributeValue(null, "title") != null
                        && parser.getAttributeValue(null, "id") != null) {
                    titles.add(parser.getAttributeValue(null, "title"));
                    ids.add(parser.getAttributeValue(null, "id"));
                }
            }
        } catch (Exception e) {
            // Any exception, including a parse error partway through, discards everything read,
            // because the lists are added only after the loop.
            return; // no such file: no rows
        }
        // getRows is therefore either empty or exactly two rows of equal length.
        if (!titles.isEmpty()) {
            rows.add(titles);
            rows.add(ids);
        }
    }

    public List<List<String>> getRows() {
        return rows;
    }
}
