/*
 * Holds one page of notices: each entry has an id, title, content and publish time from the reply,
 * plus two int marks that the setters change after parsing.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of message/notice/list; isclike and isdelete are the screen's own marks. */
public class MsgData {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<PageListBean> pageList;

        public List<PageListBean> getPageList() { return pageList; }

        public static class PageListBean {
            /**
             * id is what identifies the notice; the marks are tied to it only by sitting in the
             * same entry.
             */
            private int id;
            private String title;
            private String content;
            private long publishTime;
            /**
             * Both marks start at 0 when the reply lacks them; a setter changes only the field of
             * this one entry object and sends nothing anywhere.
             */
            private int isclike;
            private int isdelete;

            public int getId() { return id; }
            public String getTitle() { return title; }
            public String getContent() { return content; }
            public long getPublishTime() { return publishTime; }
            public int getIsclike() { return isclike; }
            public void setIsclike(int isclike) { this.isclike = isclike; }
            public int getIsdelete() { return isdelete; }
            public void setIsdelete(int isdelete) { this.isdelete = isdelete; }
        }
    }
}
