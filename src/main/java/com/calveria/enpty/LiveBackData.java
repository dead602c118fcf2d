/*
 * Lists a course's recorded lives, each with a title, a cover picture address and the address it
 * plays from.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of a course's live replays. */
public class LiveBackData {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String title;
        private String coverUrl;
        /**
         * Null when the key is absent, which leaves that entry with nothing to play.
         */
        private String playbackUrl;

        public String getTitle() { return title; }
        public String getCoverUrl() { return coverUrl; }
        public String getPlaybackUrl() { return playbackUrl; }
    }
}
