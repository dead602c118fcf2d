/*
 * Holds one page of a student's courses with progress: course id, cover and name, last study time,
 * ware progress, study count, finished tasks and notes, an optional assessment status and ware
 * duration.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of student studentCourse/list; wareSchedule is a fraction, 1 when finished. */
public class StudyData {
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
            private String name;
            private long lastStudyTime;
            /**
             * Example: 0.25 means a quarter done, shown as 25 once multiplied by 100.
             */
            private double wareSchedule;
            private int studyTimes;
            private int finishTaskCount;
            private int finishNoteCount;
            /**
             * Integer rather than int, so a missing or null key stays null; unboxing it to int
             * without a check throws NullPointerException.
             */
            private Integer assessmentStatus;
            private int wareDuration;

            public int getCourseId() { return courseId; }
            public String getCoverUrl() { return coverUrl; }
            public String getName() { return name; }
            public long getLastStudyTime() { return lastStudyTime; }
            public double getWareSchedule() { return wareSchedule; }
            public int getStudyTimes() { return studyTimes; }
            public int getFinishTaskCount() { return finishTaskCount; }
            public int getFinishNoteCount() { return finishNoteCount; }
            public Integer getAssessmentStatus() { return assessmentStatus; }
            public int getWareDuration() { return wareDuration; }
        }
    }
}
