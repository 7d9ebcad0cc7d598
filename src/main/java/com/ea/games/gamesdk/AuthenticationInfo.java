/*
 * A read-only pair of id and token; with no setters, only field-level access such as reflection
 * can fill them.
 */
package com.ea.games.gamesdk;

/**
 * 游戏服务器认证信息，由游戏以JSON传入
 */
public class AuthenticationInfo {
    private String authId;
    private String authToken;

    public String getAuthId() {
        return authId;
    }

    public String getAuthToken() {
        return authToken;
    }
}
