/*
 * Maps the WeChat token exchange reply, which holds either the token fields or an errcode with
 * errmsg.
 */
package com.norvimex.todotaskapp.datadto;

import com.google.gson.annotations.SerializedName;

/**
 * 微信通过code换取access_token（及刷新access_token）的响应
 */
public class WeixinGetAccessTokenResponse {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("expires_in")
    private int expiresIn;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("openid")
    private String openid;

    @SerializedName("scope")
    private String scope;

    @SerializedName("unionid")
    private String unionid;

    /**
     * errcode is an Integer, so an absent key stays null, which isSuccess treats the same as 0.
     */
    @SerializedName("errcode")
    private Integer errcode;

    @SerializedName("errmsg")
    private String errmsg;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getErrmsg() {
        return errmsg;
    }

    /**
     * 没有错误码（或错误码为0）且拿到了access_token时才算成功
     */
    public boolean isSuccess() {
        // Examples: a null errcode with an access_token present gives true; errcode 0 without an
        // access_token gives false; any nonzero errcode gives false even if a token arrived.
        return (errcode == null || errcode == 0) && accessToken != null;
    }
}
