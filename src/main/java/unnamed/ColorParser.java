/*
 * Turns server colour text into an Android colour int, falling back to grey.
 */
package unnamed;

import android.graphics.Color;

/** A colour as the quote server writes it ("#RRGGBB", "#AARRGGBB" or "0x..."). */
public final class ColorParser {
    private ColorParser() {
    }

    /** The colour, or grey when the text is none. */
    public static int parse(String text) {
        if (text != null) {
            // A leading 0x or 0X becomes #, so "0xFF0000" parses as "#FF0000". Other text goes to
            // parseColor as it is.
            String hex = text.trim().replaceFirst("^(0x|0X)", "#");
            try {
                // Unparseable text, such as "#12", also ends in grey.
                return Color.parseColor(hex);
            } catch (IllegalArgumentException ignored) {
                // not a colour
            }
        }
        return Color.GRAY;
    }
}
