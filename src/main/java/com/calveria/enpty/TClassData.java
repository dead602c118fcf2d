/*
 * Holds one page of a teacher's courses: each entry has an id, a cover, the course name in course,
 * a lastReferTime and a ware count.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of teacher studentCourse/list: the teacher's courses. */
public class TClassData {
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
            private int id;
            private String coverUrl;
            /**
             * Named course rather than name as in the student replies, so code reading a course
             * name must call getCourse here.
             */
            private String course;
            private long lastReferTime;
            private int wareCount;

            public int getId() { return id; }
            public String getCoverUrl() { return coverUrl; }
            public String getCourse() { return course; }
            public long getLastReferTime() { return lastReferTime; }
            public int getWareCount() { return wareCount; }
        }
    }
}
