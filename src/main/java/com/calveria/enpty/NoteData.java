/*
 * Holds one page of questions: each entry pairs what a student asked (nick, avatar, askTime,
 * askContent) with the answer's name, content and answerTime.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of studentQuiz/list: questions and their answers. */
public class NoteData {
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
            private String nick;
            private String avatar;
            /**
             * Both times are longs, in whatever unit the reply sends.
             */
            private long askTime;
            private String askContent;
            /**
             * A question with no answer keys leaves answerName and answerContent null and
             * answerTime 0, the field defaults.
             */
            private String answerName;
            private String answerContent;
            private long answerTime;

            public int getId() { return id; }
            public String getNick() { return nick; }
            public String getAvatar() { return avatar; }
            public long getAskTime() { return askTime; }
            public String getAskContent() { return askContent; }
            public String getAnswerName() { return answerName; }
            public String getAnswerContent() { return answerContent; }
            public long getAnswerTime() { return answerTime; }
        }
    }
}
