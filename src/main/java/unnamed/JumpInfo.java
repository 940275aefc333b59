/*
 * Describes an incoming jump request. Every field is fixed except the valid flag, which setValid
 * can change. isValid decides whether there is a caller activity to return to, and isEffectiveOn
 * decides on which page ids the jump applies.
 */
package unnamed;

/**
 * What another app asked for when it opened this one ("stock_assistant"): the stock, the page to
 * open, the pages on which the jump counts, and the caller's activity to return to on back.
 */
public class JumpInfo {
    private final String stockName;
    private final String stockCode;
    private final int targetPageId;
    private final int[] effectivePageList;
    private final String className;
    private final String packageName;
    private final boolean effectiveJump;
    private final String type;
    /**
     * The only mutable field; it can switch the return target off, or back on, after construction.
     */
    private boolean valid;

    public JumpInfo(String stockName, String stockCode, int targetPageId, int[] effectivePageList,
                    String className, String packageName, boolean effectiveJump, String type, boolean valid) {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.targetPageId = targetPageId;
        this.effectivePageList = effectivePageList;
        this.className = className;
        this.packageName = packageName;
        this.effectiveJump = effectiveJump;
        this.type = type;
        this.valid = valid;
    }

    /** A return target exists: the caller named its activity. */
    public boolean isValid() {
        // All three must hold: the flag is set, and the class and package names are both non-null
        // and non-empty. E.g. valid true with an empty package name gives false.
        return valid && className != null && !className.isEmpty() && packageName != null && !packageName.isEmpty();
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public int getTargetPageId() {
        return targetPageId;
    }

    public int[] getEffectivePageList() {
        return effectivePageList;
    }

    /** Whether the jump applies on this page (all pages when no list was given). */
    public boolean isEffectiveOn(int pageId) {
        // With effectiveJump false the list is ignored and every page matches. E.g. effectiveJump
        // true with the list {10, 20} matches page 20 but not page 30.
        if (!effectiveJump || effectivePageList == null) {
            return true;
        }
        for (int id : effectivePageList) {
            if (id == pageId) {
                return true;
            }
        }
        // An empty list with effectiveJump true matches no page.
        return false;
    }

    public String getClassName() {
        return className;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }
}
