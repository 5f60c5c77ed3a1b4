/*
 * Holds the user after login, pairing the channel's own account fields with the union account that
 * the server check returns. The class is a plain holder with no checks, and any field may be null.
 * The tests show that a user whose token is "" is refused at login. They also show that a
 * successful user has an all-digit userId.
 */
package com.lanveza.union.entity;

/**
 * The logged-in user: the channel's account and the union account that the server check gives.
 */
public class UnionSdkUser {
    /**
     * The union account id; the tests compare it with the accountId that the server stores with
     * roles, orders and events.
     */
    private String userId;
    private String channelUserId;
    private String appId;
    private String channelId;
    /**
     * The login token. The tests show that the SDK's login callback does not accept an empty one.
     */
    private String token;
    private String avatarUrl;
    private String channelUsername;
    private String channelNickname;
    private String extension;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getChannelUsername() {
        return channelUsername;
    }

    public void setChannelUsername(String channelUsername) {
        this.channelUsername = channelUsername;
    }

    public String getChannelNickname() {
        return channelNickname;
    }

    public void setChannelNickname(String channelNickname) {
        this.channelNickname = channelNickname;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
