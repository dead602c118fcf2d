/*
 * Gives one preview text for system messages and one for quiz messages, wrapped in the usual code
 * and msg.
 */
package com.calveria.enpty;

/** Reply of message/notice/info: the latest text of each kind of message. */
public class Msg1Data {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Either text is null when the reply has no entry for that kind.
         */
        private String systemMessageContent;
        private String quizMessageContent;

        public String getSystemMessageContent() { return systemMessageContent; }
        public String getQuizMessageContent() { return quizMessageContent; }
    }
}
