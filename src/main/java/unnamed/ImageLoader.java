package unnamed;

/**
 * The network image loader's switch: a page full of images (LgtAlertPage) lets it load only while
 * the page is in front.
 */
public final class ImageLoader {
    private static volatile boolean active = true;

    private ImageLoader() {
    }

    public static void setActive(boolean on) {
        active = on;
    }
}
