/*
 * Groups notes by student: each page entry is a student's avatar and nick with a list of that
 * student's notes, each only a title and content.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of teacher studentNote/list: notes grouped by student. */
public class NoteData2 {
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
             * One list per student; it is null when its key is absent and empty when the reply
             * sends an empty array.
             */
            private List<StudentStudentNoteVoListBean> studentStudentNoteVoList;

            public String getAvatar() { return avatar; }
            public String getNick() { return nick; }
            public List<StudentStudentNoteVoListBean> getStudentStudentNoteVoList() { return studentStudentNoteVoList; }

            public static class StudentStudentNoteVoListBean {
                private String title;
                private String content;

                public String getTitle() { return title; }
                public String getContent() { return content; }
            }
        }
    }
}
