/*
 * Holds, in one shared instance, two hide lists parsed from the broker config, and drops list rows
 * whose sequence or source is on either. parseHideConfig replaces both arrays; filter reads them
 * on every call, so a result taken before a parse keeps the old lists' outcome.
 */
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which sequences and sources the self-selected (zixuan) list hides, as the broker's
 * configuration gives them (Hide_ZXSeq, Hide_ZXSource: comma-separated values).
 */
public final class ListFilter {
    private static final String HIDE_SEQ_KEY = "Hide_ZXSeq";
    private static final String HIDE_SOURCE_KEY = "Hide_ZXSource";
    private static final ListFilter INSTANCE = new ListFilter();

    /**
     * Volatile and replaced whole rather than changed, so a thread calling filter sees either the
     * old array or the new one, never a half-filled one.
     */
    private volatile String[] hiddenSeqs = new String[0];
    private volatile String[] hiddenSources = new String[0];

    private ListFilter() {
    }

    public static ListFilter getInstance() {
        return INSTANCE;
    }

    /** Takes both hide lists from the config; a key it lacks clears that list. */
    public void parseHideConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        // optString with an empty default maps a missing key to "", which split turns into an
        // empty array, so that list then hides nothing.
        hiddenSeqs = split(config.optString(HIDE_SEQ_KEY, ""));
        hiddenSources = split(config.optString(HIDE_SOURCE_KEY, ""));
    }

    /** The rows shown: those whose sequence or source is not hidden, in their order. */
    public <T extends NewsData> List<T> filter(List<T> items) {
        List<T> shown = new ArrayList<>();
        for (T item : items) {
            // A row is kept only if both lookups miss; contains compares with equals against the
            // split strings, which are not trimmed, so "a, b" yields "a" and " b".
            if (!Arrays.asList(hiddenSeqs).contains(item.getSeq()) && !Arrays.asList(hiddenSources).contains(item.getSource())) {
                shown.add(item);
            }
        }
        return shown;
    }

    private static String[] split(String value) {
        // The empty check keeps "" from becoming a one-element array, since "".split(",") returns
        // [""]; trailing commas drop out, so "a,b," gives two values.
        return value.isEmpty() ? new String[0] : value.split(",");
    }
}
