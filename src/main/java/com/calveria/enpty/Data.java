package com.calveria.enpty;

/** Reply whose data is a number: the count of unread messages. */
public class Data {
    private int code;
    private String msg;
    /**
     * A plain int: if never set it stays 0.
     */
    private int data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public int getData() { return data; }
}
