/*
 * Reads four strings from a reply struct: the name and value of two markets' ctrls.
 * Companion.parseData returns an anonymous subclass that keeps the struct and reads it again on
 * every getter call.
 */
package unnamed;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

/**
 * The home reply's ctrls (the trade status and remaining quota of each market, 34834/34835 and
 * 34820/34832 as the older HK first page reads them): each a label line and the value line.
 */
public abstract class HomeCtrlBase {
    public static final Companion Companion = new Companion();

    public abstract String getHgtName();

    public abstract String getHgtValue();

    public abstract String getSgtName();

    public abstract String getSgtValue();

    public static final class Companion {
        public HomeCtrlBase parseData(StuffCtrlStruct struct) {
            return new HomeCtrlBase() {
                // Each getter looks up its own ctrl id, so names and values come from separate
                // ctrls.
                public String getHgtName() { return value(struct, 34834); }

                public String getHgtValue() { return value(struct, 34820); }

                public String getSgtName() { return value(struct, 34835); }

                public String getSgtValue() { return value(struct, 34832); }
            };
        }

        /** The ctrl's value line: the last line of its content. */
        private static String value(StuffCtrlStruct struct, int ctrlId) {
            String content = struct.getCtrlContent(ctrlId);
            // A missing ctrl gives null. Content without a newline comes back whole, because
            // lastIndexOf gives -1 and substring starts at 0. So "A\nB" gives "B", and "B" also
            // gives "B".
            return content == null ? null : content.substring(content.lastIndexOf('\n') + 1);
        }
    }
}
