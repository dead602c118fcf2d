/*
 * Carries the signed-in account: code and msg give the outcome, and data gives avatar, role, id,
 * nick, phone, sex and the sign-in and unread counts.
 */
package com.calveria.enpty;

/** Reply of signIn: the signed-in account. */
public class LoginData {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    /**
     * Null whenever the reply has no data key, so check it before reading the account.
     */
    public DataBean getData() { return data; }

    public static class DataBean {
        private String avatar;
        private int clientRoleType;
        private int id;
        private String nick;
        private String phone;
        private int sex;
        private int signInTimes;
        /**
         * Like signInTimes, a count that defaults to 0 when absent.
         */
        private int unreadCount;

        public String getAvatar() { return avatar; }
        public int getClientRoleType() { return clientRoleType; }
        public int getId() { return id; }
        public String getNick() { return nick; }
        public String getPhone() { return phone; }
        public int getSex() { return sex; }
        public int getSignInTimes() { return signInTimes; }
        public int getUnreadCount() { return unreadCount; }
    }
}
