/*
 * Holds four text values, two trade statuses and two quotas, that are either read from a control
 * struct or passed in directly. When built from a struct, each value goes through the same
 * trimming helper; the other constructor stores its arguments untouched. Fields are final and set
 * only in the constructors, getters return them unchanged, and equality compares all four through
 * the HomeCtrlBase getters.
 */
package unnamed;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

import java.util.Objects;

public final class HomeCtrlInfo extends HomeCtrlBase{

    private final String hgtTradeStatus;
    private final String sgtTradeStatus;
    private final String hgtQuota;
    private final String sgtQuota;

    /**
     * Each value is fetched by its numeric control key and passed to its own parse method. All
     * four parse methods call normalizeText, so one field's handling can be changed in its parse
     * method without affecting the others.
     */
    public HomeCtrlInfo(StuffCtrlStruct ctrlStruct) {
        this.hgtTradeStatus = this.parseHgtTradeStatus(ctrlStruct.getCtrlContent(34834));
        this.sgtTradeStatus = this.parseSgtTradeStatus(ctrlStruct.getCtrlContent(34835));
        this.hgtQuota = this.parseHgtQuota(ctrlStruct.getCtrlContent(34820));
        this.sgtQuota = this.parseSgtQuota(ctrlStruct.getCtrlContent(34832));
    }

    /**
     * Null or empty input is returned as is. Multi-line text is trimmed only at its ends;
     * single-line text is trimmed too.
     */
    private static String normalizeText(String content) {
        if (content != null && content.length() != 0) {
            content = content.trim();
            // The split is used only to count lines; its pieces are not joined back into the
            // result.
            String[] lines = content.split("\n");
            int lineCount = lines.length;
            content = content.trim();
            // Example: "  a\nb " trims to "a\nb" and splits into two lines, so the inner line
            // break stays. "  a  " gives one line and returns "a".
            if (lineCount == 1) {
                content = lines[0].trim();
            }
        }

        return content;
    }

    private final String parseHgtQuota(String content) {
        return normalizeText(content);
    }

    private final String parseHgtTradeStatus(String content) {
        return normalizeText(content);
    }

    private final String parseSgtQuota(String content) {
        return normalizeText(content);
    }

    private final String parseSgtTradeStatus(String content) {
        return normalizeText(content);
    }

    @Override
    public String getHgtQuota() {
        return this.hgtQuota;
    }

    @Override
    public String getHgtTradeStatus() {
        return this.hgtTradeStatus;
    }

    @Override
    public String getSgtQuota() {
        return this.sgtQuota;
    }

    @Override
    public String getSgtTradeStatus() {
        return this.sgtTradeStatus;
    }

    /**
     * Any HomeCtrlBase with equal fields matches, not only this class. Null fields match only null values, and
     * hashCode is not overridden to match.
     */
    @Override
    public boolean equals(Object other) {
        if(other == this){
            return true;
        }
        if(other instanceof HomeCtrlBase){
            HomeCtrlBase homeCtrlBase = (HomeCtrlBase)other;
            return Objects.equals(hgtTradeStatus, homeCtrlBase.getHgtTradeStatus())
                    && Objects.equals(sgtTradeStatus, homeCtrlBase.getSgtTradeStatus())
                    && Objects.equals(hgtQuota, homeCtrlBase.getHgtQuota())
                    && Objects.equals(sgtQuota, homeCtrlBase.getSgtQuota());
        }
        return false;
    }

    @Override
    public String toString() {
        // Null fields are printed as the text "null" by string concatenation.
        return "HomeCtrlInfo{hgtTradeStatus=" + hgtTradeStatus + ", sgtTradeStatus=" + sgtTradeStatus + ", hgtQuota=" + hgtQuota + ", sgtQuota=" + sgtQuota + "}";
    }

    /**
     * Stores the values as given, without the normalization the struct constructor applies.
     */
    public HomeCtrlInfo(String hgtTradeStatus, String sgtTradeStatus, String hgtQuota, String sgtQuota) {
        this.hgtTradeStatus = hgtTradeStatus;
        this.sgtTradeStatus = sgtTradeStatus;
        this.hgtQuota = hgtQuota;
        this.sgtQuota = sgtQuota;
    }
}
