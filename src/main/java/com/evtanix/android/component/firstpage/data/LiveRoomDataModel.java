/*
 * Plain holder of a parsed live-room list; each room is read through getters, and getTypeImage
 * turns the room's numeric type into a badge drawable.
 */
package com.evtanix.android.component.firstpage.data;

import androidx.databinding.BaseObservable;

import com.evtanix.plat.android.R;

import java.util.List;

/**
 * The live-room server's answer to the live-room node (LiveRoomNode): its rooms, each with a title,
 * an introduction, the team's picture, the page it opens and its type (1: live now, else a replay),
 * which the room's badge shows.
 */
public class LiveRoomDataModel {
    private List<DataBeanX> data;

    /**
     * Returns the held list itself, null until filled.
     */
    public List<DataBeanX> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LiveRoomDataModel{data=" + data + "}";
    }

    public static class DataBeanX extends BaseObservable {
        private String title;
        private String introduction;
        private String teamHeadImg;
        private String path;
        private int type;

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getTeamHeadImg() {
            return teamHeadImg;
        }

        public String getPath() {
            return path;
        }

        public int getTypeImage() {
            // Only 1 gives the live drawable; 0, which an absent field leaves, or any other value
            // such as 2 gives the replay drawable.
            return type == 1 ? R.drawable.liveroom_type_live : R.drawable.liveroom_type_replay;
        }

        @Override
        public String toString() {
            // Title and path joined by a bar; null fields print as null.
            return title + "|" + path;
        }
    }
}
