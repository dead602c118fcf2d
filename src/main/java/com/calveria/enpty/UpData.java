/*
 * Describes the newest app version: versionCode to compare, forceCheck as an int flag, and
 * download as text.
 */
package com.calveria.enpty;

/** Reply of system/appVersion: the newest app version. */
public class UpData {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * 0 when missing, so a missing value never compares as newer than any positive installed
         * version code.
         */
        private int versionCode;
        private int forceCheck;
        private String download;

        public int getVersionCode() { return versionCode; }
        public int getForceCheck() { return forceCheck; }
        public String getDownload() { return download; }
    }
}
