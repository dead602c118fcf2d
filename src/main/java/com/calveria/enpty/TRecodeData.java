/*
 * Holds one page of study records grouped by student, plus totals. Each page entry is a student's
 * avatar and nick with a per-course list of study times and finished task and note counts, and
 * extra carries three totals: study, task and note counts.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of record/listAll: study records by student; extra holds the course totals. */
public class TRecodeData {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<PageListBean> pageList;
        /**
         * Kept apart from pageList, so the totals can be read even when the page is empty; null
         * when the reply omits extra.
         */
        private ExtraBean extra;

        public List<PageListBean> getPageList() { return pageList; }
        public ExtraBean getExtra() { return extra; }

        public static class PageListBean {
            private String avatar;
            private String nick;
            private List<StudentStudentCourseVoListBean> studentStudentCourseVoList;

            public String getAvatar() { return avatar; }
            public String getNick() { return nick; }
            public List<StudentStudentCourseVoListBean> getStudentStudentCourseVoList() { return studentStudentCourseVoList; }

            public static class StudentStudentCourseVoListBean {
                private String name;
                /**
                 * All three counts default to 0 when absent; example row: studyTimes 3,
                 * finishTaskCount 2, finishNoteCount 1 for one course.
                 */
                private int studyTimes;
                private int finishTaskCount;
                private int finishNoteCount;

                public String getName() { return name; }
                public int getStudyTimes() { return studyTimes; }
                public int getFinishTaskCount() { return finishTaskCount; }
                public int getFinishNoteCount() { return finishNoteCount; }
            }
        }

        public static class ExtraBean {
            private int studyCount;
            private int taskCount;
            private int noteCount;

            public int getStudyCount() { return studyCount; }
            public int getTaskCount() { return taskCount; }
            public int getNoteCount() { return noteCount; }
        }
    }
}
