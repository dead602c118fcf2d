package com.calveria.enpty;

/** Reply whose data is text: an uploaded file's path; other replies read only code and msg. */
public class PicData {
    private int code;
    private String msg;
    /**
     * data is text here, not an object or a number.
     */
    private String data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getData() { return data; }
}
