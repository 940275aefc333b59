/*
 * Only BaseImgAd carries data, its picture's address in imageUrl; lists hold both kinds as BaseAd.
 */
package unnamed;

/** The kinds of ad that the ad server lists (the ad server is not rebuilt): an ad, and an ad shown as a picture. */
public class NewAdModel {
    /** An ad. */
    public static class BaseAd {
    }

    /** An ad shown as its picture. */
    public static class BaseImgAd extends BaseAd {
        public String imageUrl;
    }
}
