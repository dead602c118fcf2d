/*
 * Holds the home reply: data splits into a list of majors, each an id and a name, and a list of
 * courses with cover, counts and summary.
 */
package com.calveria.enpty;

import java.util.List;

/**
 * Reply of common/page/mainpage: the majors and courses shown on the home screen.
 */
public class HomeData {
    private int code;
    private String msg;
    /**
     * Null when the reply carries no data, and then neither list can be reached.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MajorListBean> majorList;
        private List<CourseListBean> courseList;

        public List<MajorListBean> getMajorList() {
            return majorList;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }
    }

    /**
     * Declared directly in HomeData, not inside DataBean, so it is referred to as
     * HomeData.MajorListBean.
     */
    public static class MajorListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class CourseListBean {
        private int id;
        private String name;
        private String coverUrl;
        /**
         * wareCount and selectCount are whole counts from the reply and stay 0 when their keys are
         * absent.
         */
        private int wareCount;
        private int selectCount;
        private String summary;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getWareCount() {
            return wareCount;
        }

        public int getSelectCount() {
            return selectCount;
        }

        public String getSummary() {
            return summary;
        }
    }
}
