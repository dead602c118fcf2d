/*
 * Holds one page of lives: data wraps pageList, whose entries tie a live to its course by courseId
 * and give its cover, type, course and teacher names, title, notice and view count.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of courseLive/list: one page of lives. */
public class LiveData {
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
            private int courseId;
            private String coverUrl;
            /**
             * type, course and teacher arrive as text to show, not as ids; only courseId links
             * back to a course.
             */
            private String type;
            private String course;
            private String teacher;
            private String title;
            private String notice;
            /**
             * Stays 0 when the reply omits it.
             */
            private int viewCount;

            public int getCourseId() { return courseId; }
            public String getCoverUrl() { return coverUrl; }
            public String getType() { return type; }
            public String getCourse() { return course; }
            public String getTeacher() { return teacher; }
            public String getTitle() { return title; }
            public String getNotice() { return notice; }
            public int getViewCount() { return viewCount; }
        }
    }
}
