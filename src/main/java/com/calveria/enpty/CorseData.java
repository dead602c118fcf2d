/*
 * Wraps the courses of one major, each an id and a name, next to the reply's code and msg.
 */
package com.calveria.enpty;

import java.util.List;

/** Reply of courseLive/courseList: the courses of one major. */
public class CorseData {
    private int code;
    private String msg;
    /**
     * Null, not empty, when the data key is absent.
     */
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() { return id; }
        public String getName() { return name; }
    }
}
