/*
 * Lists a course's wares, each with id, name, play address, saved play position and play status,
 * plus a looked mark the screen sets itself.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of a course's wares; playPosition in seconds, islooked is the screen's own mark. */
public class WaresData {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String name;
        private String playUrl;
        private int playPosition;
        private int playStatus;
        /**
         * Defaults to false when absent, until setIslooked changes it.
         */
        private boolean islooked;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getPlayUrl() { return playUrl; }
        public int getPlayPosition() { return playPosition; }
        /**
         * Changes only this object's field; example: 95 stands for 1 min 35 s.
         */
        public void setPlayPosition(int playPosition) { this.playPosition = playPosition; }
        public int getPlayStatus() { return playStatus; }
        public boolean isIslooked() { return islooked; }
        public void setIslooked(boolean islooked) { this.islooked = islooked; }
    }
}
