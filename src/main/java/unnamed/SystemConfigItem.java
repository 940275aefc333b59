/*
 * Built field by field from one settings row: setType splits the type text, and the other setters
 * store the remaining fields, with setParamValue turned into a number. Number parts that are empty
 * or not numbers become 0.
 */
package unnamed;

import android.text.TextUtils;

/**
 * One row of the settings list (R.array.system_config_data, fields split at ':'): its type
 * "viewType,itemId[,actionId[,frameId]]" (view type 1 a row that opens something, 2 a switch, 3 a
 * group gap), its text and second text, and what the row names: its tids, parameter, scheme, act
 * and link. A row whose actionId is set opens that page (in frameId when set), with paramValue as
 * the page's parameter.
 */
public class SystemConfigItem {
    public int viewType;
    public int itemId;
    public int actionId;
    public int frameId;
    public int paramValue;
    public boolean checked;
    /**
     * Rows are shown unless something sets this to false.
     */
    public boolean visible = true;
    public String mainContent;
    public String secondContent;
    public String availableTid;
    public String paramTid;
    public String scheme;
    public String act;
    public String sneadUrl;

    public void setType(String type) {
        // Example: "2,7" gives viewType 2, itemId 7, and actionId and frameId 0. "1,3,x" gives
        // actionId 0 because x is not a number.
        String[] parts = type.split(",");
        viewType = toInt(parts[0]);
        itemId = parts.length > 1 ? toInt(parts[1]) : 0;
        actionId = parts.length > 2 ? toInt(parts[2]) : 0;
        frameId = parts.length > 3 ? toInt(parts[3]) : 0;
    }

    private static int toInt(String text) {
        try {
            // Trims before parsing, so " 12" gives 12. Null or empty text gives 0 without trying
            // to parse.
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    public void setSecondContent(String secondContent) {
        this.secondContent = secondContent;
    }

    public void setAvailableTid(String availableTid) {
        this.availableTid = availableTid;
    }

    public void setParamTid(String paramTid) {
        this.paramTid = paramTid;
    }

    /**
     * Stored as a number, so a missing or non-numeric value gives 0.
     */
    public void setParamValue(String paramValue) {
        this.paramValue = toInt(paramValue);
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setSneadUrl(String sneadUrl) {
        this.sneadUrl = sneadUrl;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
