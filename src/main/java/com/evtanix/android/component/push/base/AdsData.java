/*
 * Holds the message centre's advertisement list in plain serializable fields, so the list can be
 * passed whole as a Serializable; each ContentData carries a title, an image address and a link,
 * read through its getters.
 */
package com.evtanix.android.component.push.base;

import java.io.Serializable;
import java.util.List;

/** The message centre's advertisements: each with its image and the link it opens. */
public class AdsData implements Serializable {
    /**
     * Never assigned in this class, so it stays null until a caller or parser fills it.
     */
    public List<ContentData> content;

    public static class ContentData implements Serializable {
        public String title;
        public String iconurl;
        public String titleurl;

        public String getTitle() {
            return title;
        }

        public String getIconurl() {
            return iconurl;
        }

        public String getTitleurl() {
            return titleurl;
        }
    }
}
