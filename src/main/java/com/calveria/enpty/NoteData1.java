/*
 * Holds one page of the student's notes, each a title, content and createTime, under data.pageList
 * with the reply's code and msg.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of studentNote/list: the student's notes. */
public class NoteData1 {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<PageListBean> pageList;

        /**
         * Null when the reply has no pageList key, so check it before iterating.
         */
        public List<PageListBean> getPageList() { return pageList; }

        public static class PageListBean {
            private long createTime;
            private String title;
            private String content;

            public long getCreateTime() { return createTime; }
            public String getTitle() { return title; }
            public String getContent() { return content; }
        }
    }
}
