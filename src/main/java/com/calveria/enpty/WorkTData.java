/*
 * Groups tasks by student: each page entry carries a student's avatar and nick with that student's
 * list of tasks, each an id and a name.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of teacher studentTask/list: tasks grouped by student. */
public class WorkTData {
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
            private String avatar;
            private String nick;
            /**
             * A list per student, so one task can appear once under each student who has it.
             */
            private List<StudentStudentTaskVoListBean> studentStudentTaskVoList;

            public String getAvatar() { return avatar; }
            public String getNick() { return nick; }
            public List<StudentStudentTaskVoListBean> getStudentStudentTaskVoList() { return studentStudentTaskVoList; }

            public static class StudentStudentTaskVoListBean {
                private int id;
                private String name;

                /**
                 * id is the only value tying a row back to a task.
                 */
                public int getId() { return id; }
                public String getName() { return name; }
            }
        }
    }
}
