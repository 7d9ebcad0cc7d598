/*
 * Holds the uid, SID and user name of an account after login. The setters are protected, so only
 * classes in this package or subclasses can fill it in, while any caller can read it.
 */
package com.ea.games.gamesdk;

/**
 * 登录后账户信息
 */
public class AccountInfo {
    /**
     * 用户uid
     */
    private String uid;
    /**
     * 用户平台SID
     */
    private String sid;

    /**
     * 用户昵称
     */
    private String userName;

    public String getUid() {
        return uid;
    }

    protected void setUid(String uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    protected void setSid(String sid) {
        this.sid = sid;
    }

    public String getUserName() {
        return userName;
    }

    protected void setUserName(String userName) {
        this.userName = userName;
    }
}
