/*
 * Holds the FuncEntity type, an immutable entry of the stock page's function menu, built by
 * FuncProvider and found again by its view id.
 */
package com.evtanix.android.component.function.model;

/** The stock page's function menu entries (FenshiFunctionDialog): built-in ones and configured web links. */
public class FenshiKlineEntrance {

    /** One entry: its view id, its name, its statistics id and, for a web link (type 0), its address. */
    public static class FuncEntity {
        /**
         * FuncProvider gives web links TYPE_WEB and resource-listed entries TYPE_INHERENT;
         * isEntityInherentByViewId tests for the latter.
         */
        public static final int TYPE_WEB = 0;
        public static final int TYPE_INHERENT = -1;

        /**
         * A resource id for built-in entries and a View.generateViewId value for web links; it is
         * also the id given to the menu item's view.
         */
        private final int viewId;
        private final String text;
        private final int type;
        private final String jumpurl;
        private final String webrsid;
        private final String tjid;

        public FuncEntity(int viewId, String text, int type, String jumpurl, String webrsid, String tjid) {
            this.viewId = viewId;
            this.text = text;
            this.type = type;
            this.jumpurl = jumpurl;
            this.webrsid = webrsid;
            this.tjid = tjid;
        }

        public int getViewId() {
            return viewId;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public String getWebrsid() {
            return webrsid;
        }

        public String getTjid() {
            return tjid;
        }
    }
}
