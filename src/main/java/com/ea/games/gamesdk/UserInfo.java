/*
 * A mutable bean describing the paying player and their server: user id, name and level, plus
 * server id and name, all as strings. Getters and setters pass references through without checks,
 * so unset fields are null. Because level is a string, no numeric range is enforced.
 */
package com.ea.games.gamesdk;

/**
 * 游戏用户信息，支付时使用
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String userLevel;
    private String serverId;
    private String serverName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
