/*
 * Carries the courses of one major as a page: data holds pageList, and each entry gives a course's
 * id, cover, name, ware and select counts and summary.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of course/listByMajor. */
public class CorseDataD {
    private int code;
    private String msg;
    /**
     * Both data and its pageList can be null when their keys are absent, so reading a course needs
     * two null checks.
     */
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
            private String name;
            private int wareCount;
            private int selectCount;
            private String summary;

            public int getId() { return id; }
            public String getCoverUrl() { return coverUrl; }
            public String getName() { return name; }
            public int getWareCount() { return wareCount; }
            public int getSelectCount() { return selectCount; }
            public String getSummary() { return summary; }
        }
    }
}
