/*
 * Holds the parsed reply for one course's details: code and msg give the outcome, and data carries
 * the course's cover, name, code, ware count and version, join state, summary and teachers. Each
 * class exposes only getters, so every value is whatever was read into its private field.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of course/details: one course; joinStatus 1 when joined. */
public class ClassData {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String coverUrl;
        private String name;
        private String code;
        private int wareCount;
        private String wareVer;
        private int joinStatus;
        private String summary;
        /**
         * Null when the reply has no teachers key; each entry carries only a name.
         */
        private List<TeachersBean> teachers;

        public String getCoverUrl() { return coverUrl; }
        public String getName() { return name; }
        public String getCode() { return code; }
        public int getWareCount() { return wareCount; }
        public String getWareVer() { return wareVer; }
        public int getJoinStatus() { return joinStatus; }
        public String getSummary() { return summary; }
        public List<TeachersBean> getTeachers() { return teachers; }

        public static class TeachersBean {
            private String name;

            public String getName() { return name; }
        }
    }
}
