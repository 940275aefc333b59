package unnamed;

/**
 * The landscape chart page's hook for the K-lines' disclosure marks. The marks are asked by the K-line
 * itself (KlineUnit's KlineDisclosureDataManager) when its data comes, so the page's coming to the front
 * or going changes nothing here.
 */
public final class DisclosureManager {
    private static final DisclosureManager INSTANCE = new DisclosureManager();

    public static DisclosureManager getInstance() {
        return INSTANCE;
    }

    public void onPageForeground() {
    }

    public void onPageRemove() {
    }
}
